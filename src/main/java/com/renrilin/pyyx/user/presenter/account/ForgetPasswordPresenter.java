/*
 * Runs the forgotten-password flow through IAccountModule. First sendVerifyCode requests a
 * verification code for the number, then resetPassword submits that code with the new password.
 * Every result goes to IForgetPasswordView, and this class never shows a progress indicator.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.account.IAccountModule;
import com.renrilin.pyyx.user.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class ForgetPasswordPresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IForgetPasswordView mIForgetPasswordView;

    public ForgetPasswordPresenter(IAccountModule iAccountModule, IForgetPasswordView iForgetPasswordView) {
        super(iAccountModule);
        mIAccountModule = iAccountModule;
        mIForgetPasswordView = iForgetPasswordView;
    }

    public void resetPassword(final Long areaCode, final String mobile, String verifyCode, final String password) {
        mIAccountModule.resetPassword(areaCode, mobile, verifyCode, password, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                mIForgetPasswordView.resetPasswordSucceeded();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Unlike the other failure paths here, the code is passed along with the message,
                // so the view can react to specific errors.
                mIForgetPasswordView.resetPasswordFailed(code, msg);
            }
        });
    }

    public void sendVerifyCode(final Long areaCode, final String mobile) {
        // RESET_PASSWORD selects the code type. The password argument is null here, where
        // RegisterPhonePresenter passes the chosen password; the final argument is null in both.
        mIAccountModule.sendVerifyCode(areaCode, mobile, VerifyCodeType.RESET_PASSWORD, null, null, new SendVerifyCodeListener() {
            @Override
            public void onSuccess() {
                mIForgetPasswordView.sendVerifyCodeSucceeded();
            }

            // A rejection carrying VerifyCodeData goes to the view for handling, while a plain
            // request failure below becomes only a toast.
            @Override
            public void onVerifyFailure(VerifyCodeData verifyCodeData) {
                mIForgetPasswordView.sendVerifyCodeFailed(verifyCodeData);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                mIForgetPasswordView.showToast(msg);
            }
        });
    }
}
