/*
 * Receives the outcome of sending a verification code, split into success, rejected verification,
 * or failed request.
 */
package com.brivivan.module.account;

import com.brivivan.data.model.VerifyCodeData;

public interface SendVerifyCodeListener {

  void onSuccess();

  void onVerifyFailure(VerifyCodeData data);

  void onRequestFailure(int code, String errorMessage);

}
