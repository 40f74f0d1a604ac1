/*
 * Gson-mapped wrapper for the single captcha string in a response.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

public class CaptChaData {
    @SerializedName(value = "captcha")
    private String mCaptcha;

    public String getCaptcha() {
        return mCaptcha;
    }
}
