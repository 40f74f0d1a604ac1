/*
 * Starts phone registration. It validates the area code, number and password, stores them, and
 * asks IAccountModule to send a REGISTER verification code. The outcome is reported to
 * IRegisterPhoneView.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.helper.LoginInputCheckHelper;
import com.renrilin.pyyx.user.module.account.IAccountModule;
import com.renrilin.pyyx.user.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class RegisterPhonePresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IRegisterPhoneView mIRegisterPhoneView;

    public RegisterPhonePresenter(IAccountModule iAccountModule, IRegisterPhoneView iRegisterPhoneView) {
        super(iAccountModule);
        mIAccountModule = iAccountModule;
        mIRegisterPhoneView = iRegisterPhoneView;
    }

    public void sendVerifyCode(Long areaCode, String areaName, String mobile, String password) {
        // On invalid input nothing is saved, no progress bar appears and no request is sent.
        if (!LoginInputCheckHelper.isPhoneNumberAndPasswordCorrect(areaCode, mobile, password)) {
            return;
        }
        // Values are stored before the request, so they remain in preferences even when sending
        // the code fails.
        saveUserBaseInfo(areaCode, areaName, mobile, password);
        mIRegisterPhoneView.showProgressBar();
        // Unlike the reset-password flow, the password travels with the code request; the last
        // argument is null.
        mIAccountModule.sendVerifyCode(areaCode, mobile, VerifyCodeType.REGISTER, password, null, new SendVerifyCodeListener() {
            @Override
            public void onSuccess() {
                // Each of the three outcomes hides the progress bar first, so the bar shown above
                // is cleared whichever way the request ends.
                mIRegisterPhoneView.hideProgressBar();
                mIRegisterPhoneView.onSendVerifyCodeSucceeded();
            }

            @Override
            public void onVerifyFailure(VerifyCodeData verifyCodeData) {
                mIRegisterPhoneView.hideProgressBar();
                mIRegisterPhoneView.onSendVerifyCodeFailed(verifyCodeData);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                mIRegisterPhoneView.hideProgressBar();
                mIRegisterPhoneView.showToast(msg);
            }
        });
    }

    /**
     * Writes the same values under both the register keys and the login keys, so the login entries
     * match the number and password just used to register.
     */
    private void saveUserBaseInfo(Long areaCode, String areaName, String mobile, String password) {
        UserPreferences.saveRegisterAreaCode(areaCode);
        UserPreferences.saveRegisterAreaName(areaName);
        UserPreferences.saveRegisterPassword(password);
        UserPreferences.saveRegisterMobile(mobile);
        UserPreferences.saveLoginAreaCode(areaCode);
        UserPreferences.saveLoginAreaName(areaName);
        UserPreferences.saveLoginMobile(mobile);
        UserPreferences.saveLoginPassword(password);
    }
}
