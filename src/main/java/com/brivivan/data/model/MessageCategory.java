/*
 * Gson-mapped category with a title and two text rows, each defaulting to an empty string when
 * absent.
 */
package com.brivivan.data.model;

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
