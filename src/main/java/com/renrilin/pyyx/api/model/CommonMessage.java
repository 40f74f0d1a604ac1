/*
 * Wraps a single "message" string from a JSON reply.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class CommonMessage {

    @SerializedName("message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }
}
