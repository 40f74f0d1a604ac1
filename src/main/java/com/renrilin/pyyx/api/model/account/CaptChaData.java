/*
 * Gson model holding the captcha string read from the JSON field "captcha".
 */
package com.renrilin.pyyx.api.model.account;

import com.google.gson.annotations.SerializedName;

public class CaptChaData {

    @SerializedName("captcha")
    private String mCaptcha;

    public String getCaptcha() {
        return mCaptcha;
    }
}
