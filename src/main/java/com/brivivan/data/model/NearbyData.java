/*
 * Person subclass adding a title string that stays empty when the JSON omits it.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class NearbyData extends Person {

    @SerializedName("title")
    private String mTitle = "";

    public String getTitle() {
        return mTitle;
    }
}
