/*
 * Receives each forgotten-password outcome: verification code sent or rejected with
 * VerifyCodeData, and reset succeeded or failed with code and message.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IForgetPasswordView extends IToastView {

    void sendVerifyCodeSucceeded();

    void sendVerifyCodeFailed(VerifyCodeData verifyCodeData);

    void resetPasswordSucceeded();

    void resetPasswordFailed(int errCode, String msg);
}
