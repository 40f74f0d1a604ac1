/*
 * Reads match_flag from JSON; it defaults to true, so a response without that key counts as a
 * match.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchResult implements Serializable {

    @SerializedName("match_flag")
    private boolean mMatchFlag = true;

    public boolean isMatchFlag() {
        return mMatchFlag;
    }
}
