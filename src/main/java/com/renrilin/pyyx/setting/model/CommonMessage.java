/*
 * Gson model holding one server message string, null when "message" is absent.
 */
package com.renrilin.pyyx.setting.model;

import com.google.gson.annotations.SerializedName;

public class CommonMessage {

    @SerializedName("message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }
}
