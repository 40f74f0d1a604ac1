/*
 * Gson-mapped single flag; a missing match_flag reads as true.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchResult implements Serializable {

    @SerializedName("match_flag")
    private boolean mMatchFlag = true;

    public boolean isMatchFlag() {
        return mMatchFlag;
    }

}
