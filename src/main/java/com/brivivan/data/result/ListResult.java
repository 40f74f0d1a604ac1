/*
 * Reads a typed list from the JSON "list" key instead of "data"; the list starts empty, not null.
 */
package com.brivivan.data.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListResult<T> extends Result {
    @SerializedName("list")
    private List<T> mDataList = new ArrayList<>();

    public List<T> getDataList() {
        return mDataList;
    }
}
