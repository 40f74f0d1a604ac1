/*
 * Lists the kinds of verification code; toString returns each one's lower-case wire string, such
 * as "sms_login", instead of the constant name.
 */
package com.renrilin.pyyx.user.api.model;

import java.io.Serializable;

public enum VerifyCodeType implements Serializable {
    REGISTER("signup"),
    RESET_PASSWORD("reset_password"),
    SMS_LOGIN("sms_login");

    private String mValue;

    VerifyCodeType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
