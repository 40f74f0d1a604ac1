/*
 * Screen contract for the phone registration step: progress, toasts, and whether sending the
 * verification code succeeded or was rejected.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IRegisterPhoneView extends IToastView, IProgressView {

    void onSendVerifyCodeSucceeded();

    void onSendVerifyCodeFailed(VerifyCodeData verifyCodeData);
}
