/*
 * Extends Person with a title string that defaults to empty when the JSON has none.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

public class NearbyData extends Person {
    @SerializedName("title")
    private String mTitle = "";

    public String getTitle() {
        return mTitle;
    }
}
