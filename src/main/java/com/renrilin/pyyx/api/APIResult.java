/*
 * Gives typed access to the envelope's data object, which is null when the body has none.
 */
package com.renrilin.pyyx.api;

import com.google.gson.annotations.SerializedName;

/**
 * Legacy envelope whose "data" is one object of type T.
 */
public class APIResult<T> extends BaseResult {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
