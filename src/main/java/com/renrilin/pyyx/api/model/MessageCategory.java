/*
 * Holds a message category's title and two text rows, each starting as an empty string so it is
 * non-null when its key is absent from the JSON.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class MessageCategory {
    @SerializedName("title")
    private String mTitle = "";

    @SerializedName("first_row")
    private String mFirstRow = "";

    @SerializedName("second_row")
    private String mSecondRow = "";

    public String getTitle() {
        return mTitle;
    }

    public String getFirstRow() {
        return mFirstRow;
    }

    public String getSecondRow() {
        return mSecondRow;
    }
}
