/*
 * Gson model holding the single "captcha" string read from a JSON reply.
 */
package com.brivivan.data.model.account;

import com.google.gson.annotations.SerializedName;

public class CaptChaData {
    @SerializedName("captcha")
    private String mCaptcha;

    public String getCaptcha() {
        return mCaptcha;
    }
}
