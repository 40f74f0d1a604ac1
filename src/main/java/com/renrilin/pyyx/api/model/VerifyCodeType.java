/*
 * Verification purposes whose toString gives the lowercase wire value, e.g. SMS_LOGIN prints as
 * sms_login.
 */
package com.renrilin.pyyx.api.model;

import java.io.Serializable;

public enum VerifyCodeType implements Serializable {
  REGISTER("signup"),
  RESET_PASSWORD("reset_password"),
  SMS_LOGIN("sms_login");

  private String mValue;

  VerifyCodeType(String value) {
    mValue = value;
  }

  public String toString() {
    return mValue;
  }
}
