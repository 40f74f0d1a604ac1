/*
 * Wraps the single "message" string returned by the server; it is null when the key is missing.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class CommonMessage {
    @SerializedName("message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }
}
