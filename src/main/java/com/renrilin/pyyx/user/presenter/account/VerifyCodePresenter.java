/*
 * Sends verify codes of any type and fetches captchas for a verify-code view. Both calls show the
 * progress bar first, and each callback hides it before passing the result on, so the bar covers
 * exactly one module round trip. A verification rejection returns to the view as data, while
 * request failures surface only their message as a toast.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.pyyx.user.api.model.CaptChaData;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.account.IAccountModule;
import com.renrilin.pyyx.user.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class VerifyCodePresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IVerifyCodeView mIVerifyCodeView;

    public VerifyCodePresenter(IAccountModule iAccountModule, IVerifyCodeView iVerifyCodeView) {
        super(iAccountModule);
        this.mIAccountModule = iAccountModule;
        this.mIVerifyCodeView = iVerifyCodeView;
    }

    /**
     * The caller chooses the code type and the token, so one presenter can serve several flows.
     * All five arguments go to the module unchanged.
     */
    public void sendVerifyCode(Long areaCode, String phone, VerifyCodeType type, String captcha, String token) {
        mIVerifyCodeView.showProgressBar();
        mIAccountModule.sendVerifyCode(areaCode, phone, type, captcha, token, new SendVerifyCodeListener() {
            @Override
            public void onSuccess() {
                mIVerifyCodeView.hideProgressBar();
                mIVerifyCodeView.onSendVerifyCodeSucceeded();
            }

            @Override
            public void onVerifyFailure(VerifyCodeData errorData) {
                mIVerifyCodeView.hideProgressBar();
                mIVerifyCodeView.onSendVerifyCodeFailed(errorData);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                mIVerifyCodeView.hideProgressBar();
                mIVerifyCodeView.showToast(errorMessage);
            }
        });
    }

    /**
     * Fetches captcha data for the given token and passes it to the view as it arrives. On failure
     * the error code is discarded and only the message is shown.
     */
    public void getCaptCha(String captchaToken) {
        mIVerifyCodeView.showProgressBar();
        mIAccountModule.getCaptCha(captchaToken, new ModuleListener<CaptChaData>() {
            @Override
            public void onSuccess(CaptChaData captChaData) {
                mIVerifyCodeView.hideProgressBar();
                mIVerifyCodeView.onGetCaptChaSucceeded(captChaData);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mIVerifyCodeView.hideProgressBar();
                mIVerifyCodeView.showToast(errorMessage);
            }
        });
    }
}
