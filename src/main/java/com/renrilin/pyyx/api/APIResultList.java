/*
 * Gives typed access to the envelope's data array; getData is null when the body has none.
 */
package com.renrilin.pyyx.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Legacy envelope whose "data" is a JSON array.
 */
public class APIResultList<T> extends BaseResult {
    @SerializedName("data")
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
