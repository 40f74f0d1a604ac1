/*
 * Base of the legacy envelopes; call success before reading a subclass's data.
 */
package com.renrilin.pyyx.api;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the legacy API: {"code":0,"message":"",...}; code 0 is success.
 */
public class BaseResult {
    /**
     * Starts at -1, so a body without a code does not count as success.
     */
    @SerializedName("code")
    private int code = -1;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean success() {
        return code == 0;
    }
}
