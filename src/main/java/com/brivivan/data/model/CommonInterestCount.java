/*
 * Gson-mapped model that pairs a description with a count, the count being read from the JSON key
 * "left".
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class CommonInterestCount {
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("left")
    private int mCount;

    public int getCount() {
        return mCount;
    }

    public String getDesc() {
        return mDesc;
    }
}
