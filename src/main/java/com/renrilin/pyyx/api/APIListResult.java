/*
 * Reads the envelope and unwraps the nested list, so callers get the items directly.
 */
package com.renrilin.pyyx.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Legacy envelope whose "data" is {"list":[...]}.
 */
public class APIListResult<T> extends BaseResult {
    @SerializedName("data")
    private ListData<T> data;

    public List<T> getData() {
        // Null when data or its list is missing.
        return data == null ? null : data.list;
    }

    private static class ListData<T> {
        @SerializedName("list")
        private List<T> list;
    }
}
