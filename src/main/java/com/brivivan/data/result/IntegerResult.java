/*
 * Result whose "data" field is a single int, which stays 0 when the JSON leaves it out.
 */
package com.brivivan.data.result;

import com.google.gson.annotations.SerializedName;

public class IntegerResult extends Result {
    @SerializedName("data")
    private int mData;

    public int getData() {
        return mData;
    }

    public void setData(int data) {
        this.mData = data;
    }
}
