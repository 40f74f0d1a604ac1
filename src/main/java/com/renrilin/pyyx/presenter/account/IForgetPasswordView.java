/*
 * Callbacks that ForgetPasswordPresenter invokes for reset and verification-code outcomes; a
 * failure carries either an error code with a message or VerifyCodeData.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.presenter.IToastView;

public interface IForgetPasswordView extends IToastView {

    void resetPasswordSucceeded();

    void resetPasswordFailed(int errCode, String errMsg);

    void sendVerifyCodeSucceeded();

    void sendVerifyCodeFailed(VerifyCodeData verifyCodeData);
}
