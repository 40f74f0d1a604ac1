/*
 * Result that maps a JSON "data" array onto a typed list, which starts out empty instead of null.
 */
package com.brivivan.data.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataListResult<T> extends Result {
    @SerializedName("data")
    private List<T> mDataList = new ArrayList<>();

    public List<T> getDataList() {
        return mDataList;
    }
}
