/*
 * Outcome callbacks for sending a verify code, keeping request errors separate from verification
 * failures.
 */
package com.renrilin.pyyx.user.module.account;

import com.renrilin.pyyx.user.api.model.VerifyCodeData;

public interface SendVerifyCodeListener {
    void onRequestFailure(int code, String message);

    void onSuccess();

    void onVerifyFailure(VerifyCodeData data);
}
