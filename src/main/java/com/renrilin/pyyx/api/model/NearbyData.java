package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class NearbyData extends Person {
    /**
     * Defaults to "" when the response has no title.
     */
    @SerializedName("title")
    private String mTitle = "";

    public String getTitle() {
        return mTitle;
    }
}
