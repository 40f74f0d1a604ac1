/*
 * Names verification code purposes; toString returns each one's wire string, so REGISTER prints as
 * signup.
 */
package com.brivivan.data.api;

import java.io.Serializable;

public enum VerifyCodeType implements Serializable{
    REGISTER("signup"),
    RESET_PASSWORD("reset_password"),
    SMS_LOGIN("sms_login");

    private String mValue;

    private VerifyCodeType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
