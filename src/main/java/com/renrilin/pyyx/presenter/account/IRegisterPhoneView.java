/*
 * Callbacks RegisterPhonePresenter uses for the registration code request; the presenter hides the
 * progress bar before calling either outcome method.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.presenter.IProgressView;
import com.renrilin.pyyx.presenter.IToastView;

public interface IRegisterPhoneView extends IToastView, IProgressView {

    void onSendVerifyCodeSucceeded();

    void onSendVerifyCodeFailed(VerifyCodeData verifyCodeData);
}
