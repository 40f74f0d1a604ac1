/*
 * Generic Gson wrapper for a JSON list key. The list starts empty, so getDataList returns a list
 * unless setDataList or the JSON supplies null.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ListData<T> {
    @SerializedName("list")
    private List<T> mDataList = new ArrayList<>();

    @NotNull
    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> mDataList) {
        this.mDataList = mDataList;
    }
}
