/*
 * Completes registration with a received verification code, and can also request a new REGISTER
 * code. Both methods show the progress bar, call the account module, and hide the bar in every
 * callback before notifying IRegisterView. A successful register stores the returned User as the
 * current user before onRegisterSucceeded is called.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.account.IAccountModule;
import com.renrilin.pyyx.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.user.UserPreferences;

public class RegisterPresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IRegisterView mIRegisterView;

    public RegisterPresenter(IAccountModule iAccountModule, IRegisterView registerView) {
        super(iAccountModule);
        mIAccountModule = iAccountModule;
        mIRegisterView = registerView;
    }

    public void register(Long areaCode, String areaName, String phoneNumber, String verifyCode) {
        mIRegisterView.showProgressBar();

        // The request carries areaName, whereas login sends only the area code and phone.
        mIAccountModule.register(areaCode, areaName, phoneNumber, verifyCode, new ModuleListener<User>() {

            @Override
            public void onSuccess(User data) {
                // The current user is updated before the progress bar is hidden and the success
                // callback fires.
                UserPreferences.updateCurrentUser(data);
                mIRegisterView.hideProgressBar();
                mIRegisterView.onRegisterSucceeded();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mIRegisterView.hideProgressBar();
                mIRegisterView.showToast(errorMsg);
            }
        });
    }

    /**
     * The verifyCode parameter goes in the position VerifyCodePresenter names smsEncrypt, and no
     * captcha answer is sent.
     */
    public void sendVerifyCode(Long areaCode, String phoneNumber, String verifyCode) {
        mIRegisterView.showProgressBar();
        mIAccountModule.sendVerifyCode(areaCode, phoneNumber, VerifyCodeType.REGISTER, verifyCode, null,
                new SendVerifyCodeListener() {

                    @Override
                    public void onSuccess() {
                        mIRegisterView.hideProgressBar();
                        mIRegisterView.sendVerifyCodeSucceeded();
                    }

                    // A verification failure passes VerifyCodeData through unchanged, while a
                    // request failure below shows only the message and drops errCode.
                    @Override
                    public void onVerifyFailure(VerifyCodeData verifyCodeData) {
                        mIRegisterView.hideProgressBar();
                        mIRegisterView.sendVerifyCodeFailed(verifyCodeData);
                    }

                    @Override
                    public void onRequestFailure(int errCode, String errorMsg) {
                        mIRegisterView.hideProgressBar();
                        mIRegisterView.showToast(errorMsg);
                    }
                });
    }
}
