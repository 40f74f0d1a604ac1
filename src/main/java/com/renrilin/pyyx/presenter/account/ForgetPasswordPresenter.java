/*
 * Drives the forgot-password flow: first request a reset verification code for a phone number,
 * then submit that code with a new password. Both calls go straight to the account module and map
 * its callbacks onto IForgetPasswordView, with no input check and no progress bar. A reset failure
 * passes its numeric code to the view. A failed code request is split into a verification failure
 * carrying VerifyCodeData and a request failure shown only as a toast.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.common.result.Result;

import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.account.IAccountModule;
import com.renrilin.pyyx.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.presenter.BasePresenter;

public class ForgetPasswordPresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IForgetPasswordView mIForgetPasswordView;

    public ForgetPasswordPresenter(IAccountModule iAccountModule, IForgetPasswordView forgetPasswordView) {
        super(iAccountModule);
        mIAccountModule = iAccountModule;
        mIForgetPasswordView = forgetPasswordView;
    }

    /**
     * The error code is forwarded along with the message, so the view can react to each code
     * instead of only displaying text.
     */
    public void resetPassword(Long areaCode, String phoneNumber, String verifyCode, String newPassword) {
        mIAccountModule.resetPassword(areaCode, phoneNumber, verifyCode, newPassword, new ModuleListener<Result>() {

            @Override
            public void onSuccess(Result data) {
                mIForgetPasswordView.resetPasswordSucceeded();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mIForgetPasswordView.resetPasswordFailed(code, errorMsg);
            }
        });
    }

    public void sendVerifyCode(Long areaCode, String phoneNumber) {
        // The two nulls fill the positions where VerifyCodePresenter passes the encrypted SMS
        // value and the captcha answer, so this flow sends neither; RESET_PASSWORD marks the
        // code's purpose.
        mIAccountModule.sendVerifyCode(areaCode, phoneNumber, VerifyCodeType.RESET_PASSWORD, null, null,
                new SendVerifyCodeListener() {

                    @Override
                    public void onSuccess() {
                        mIForgetPasswordView.sendVerifyCodeSucceeded();
                    }

                    // A verification failure returns structured data instead of a message, and the
                    // view receives it unchanged.
                    @Override
                    public void onVerifyFailure(VerifyCodeData verifyCodeData) {
                        mIForgetPasswordView.sendVerifyCodeFailed(verifyCodeData);
                    }

                    @Override
                    public void onRequestFailure(int errCode, String errorMsg) {
                        mIForgetPasswordView.showToast(errorMsg);
                    }
                });
    }
}
