/*
 * Drives the registration screen through the account module. Each public call shows the view's
 * progress bar, passes the request to the module with an anonymous callback, and every callback
 * hides the progress bar before reporting the outcome to the view. A successful registration
 * stores the returned user as the current user before telling the view. Sending a registration
 * verify code separates two failures: a verification rejection goes to the view as structured
 * data, and a request failure reaches the view only as a toast message.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.account.IAccountModule;
import com.renrilin.pyyx.user.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class RegisterPresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IRegisterView mIRegisterView;

    public RegisterPresenter(IAccountModule iAccountModule, IRegisterView iRegisterView) {
        super(iAccountModule);
        this.mIAccountModule = iAccountModule;
        this.mIRegisterView = iRegisterView;
    }

    /**
     * The progress bar stays visible until the module invokes one of the callbacks. On failure
     * only the message reaches the view, and the error code is dropped.
     */
    public void register(Long areaCode, String phone, String verifyCode, String password) {
        mIRegisterView.showProgressBar();
        mIAccountModule.register(areaCode, phone, verifyCode, password, new ModuleListener<User>() {

            @Override
            public void onSuccess(User user) {
                // The current user is stored before the view is told, so it is already saved when
                // onRegisterSucceeded runs.
                UserPreferences.updateCurrentUser(user);
                mIRegisterView.hideProgressBar();
                mIRegisterView.onRegisterSucceeded();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mIRegisterView.hideProgressBar();
                mIRegisterView.showToast(errorMessage);
            }
        });
    }

    public void sendVerifyCode(Long areaCode, String phone, String captcha) {
        mIRegisterView.showProgressBar();
        // The code type is fixed to REGISTER and the token argument is null, so the caller can
        // supply only the phone number and the captcha.
        mIAccountModule.sendVerifyCode(areaCode, phone, VerifyCodeType.REGISTER, captcha, null, new SendVerifyCodeListener() {
            @Override
            public void onSuccess() {
                mIRegisterView.hideProgressBar();
                mIRegisterView.sendVerifyCodeSucceeded();
            }

            @Override
            public void onVerifyFailure(VerifyCodeData errorData) {
                mIRegisterView.hideProgressBar();
                mIRegisterView.sendVerifyCodeFailed(errorData);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                mIRegisterView.hideProgressBar();
                mIRegisterView.showToast(errorMessage);
            }
        });
    }

}
