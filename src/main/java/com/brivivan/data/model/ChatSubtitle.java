/*
 * Gson holder for one subtitle string, which defaults to empty.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class ChatSubtitle {
    @SerializedName("subtitle")
    private String mSubtitle = "";

    public String getSubtitle () {
        return mSubtitle;
    }
}
