/*
 * Handles the first registration step: it validates phone and password, stores them, then asks the
 * account module for a REGISTER verification code. The values are saved under both register and
 * login preferences before the request is sent, so they stay stored even when the request fails.
 * Every callback hides the progress bar before reporting to IRegisterPhoneView.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.helper.LoginInputCheckHelper;
import com.renrilin.pyyx.module.account.IAccountModule;
import com.renrilin.pyyx.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.user.UserPreferences;

public class RegisterPhonePresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IRegisterPhoneView mIRegisterPhoneView;

    public RegisterPhonePresenter(IAccountModule iAccountModule, IRegisterPhoneView iRegisterPhoneView) {
        super(iAccountModule);
        mIAccountModule = iAccountModule;
        mIRegisterPhoneView = iRegisterPhoneView;
    }

    public void sendVerifyCode(Long areaCode, String areaName, String phoneNumber, String password) {
        // Invalid input returns without saving or showing anything; the else branch runs only
        // after the check passes, so rejected input never reaches preferences.
        if (!LoginInputCheckHelper.isPhoneNumberAndPasswordCorrect(areaCode, phoneNumber, password)) {
            return;
        } else {
            saveUserBaseInfo(areaCode, areaName, phoneNumber, password);
        }

        mIRegisterPhoneView.showProgressBar();

        // The password goes in the position VerifyCodePresenter names smsEncrypt, and no captcha
        // answer is sent.
        mIAccountModule.sendVerifyCode(areaCode, phoneNumber, VerifyCodeType.REGISTER, password, null,
                new SendVerifyCodeListener() {

                    @Override
                    public void onSuccess() {
                        mIRegisterPhoneView.hideProgressBar();
                        mIRegisterPhoneView.onSendVerifyCodeSucceeded();
                    }

                    @Override
                    public void onVerifyFailure(VerifyCodeData verifyCodeData) {
                        mIRegisterPhoneView.hideProgressBar();
                        mIRegisterPhoneView.onSendVerifyCodeFailed(verifyCodeData);
                    }

                    @Override
                    public void onRequestFailure(int errCode, String errorMsg) {
                        mIRegisterPhoneView.hideProgressBar();
                        mIRegisterPhoneView.showToast(errorMsg);
                    }
                });
    }

    /**
     * Writes the same four values as both registration data and login data; unlike LoginPresenter,
     * it neither sets the login status nor updates the current user.
     */
    private void saveUserBaseInfo(Long areaCode, String areaName, String phone, String password) {
        UserPreferences.saveRegisterAreaCode(areaCode);
        UserPreferences.saveRegisterAreaName(areaName);
        UserPreferences.saveRegisterPassword(password);
        UserPreferences.saveRegisterMobile(phone);

        UserPreferences.saveLoginAreaCode(areaCode);
        UserPreferences.saveLoginAreaName(areaName);
        UserPreferences.saveLoginMobile(phone);
        UserPreferences.saveLoginPassword(password);
    }
}
