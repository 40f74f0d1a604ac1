/*
 * Sends general verification-code and captcha requests, where the caller chooses the code type and
 * may supply an encrypted SMS value and a captcha answer. Each method shows the progress bar,
 * calls the account module once, and hides the bar in every callback before forwarding the result
 * to IVerifyCodeView. A rejected send arrives as VerifyCodeData, and a request failure becomes a
 * toast with its code dropped.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.api.model.CaptChaData;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.account.IAccountModule;
import com.renrilin.pyyx.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.presenter.BasePresenter;

public class VerifyCodePresenter extends BasePresenter {

    private IAccountModule mIAccountModule;
    private IVerifyCodeView mIVerifyCodeView;

    public VerifyCodePresenter(IAccountModule iAccountModule, IVerifyCodeView iVerifyCodeView) {
        super(iAccountModule);
        mIAccountModule = iAccountModule;
        mIVerifyCodeView = iVerifyCodeView;
    }

    /**
     * smsEncrypt and captchaVerifyCode are handed to the module unchanged; the other presenters
     * here pass null for the captcha answer, so this is the only path in them that can send one.
     */
    public void sendVerifyCode(Long areaCode, String phoneNumber, VerifyCodeType type, String smsEncrypt,
                               String captchaVerifyCode) {
        mIVerifyCodeView.showProgressBar();

        mIAccountModule.sendVerifyCode(areaCode, phoneNumber, type, smsEncrypt, captchaVerifyCode,
                new SendVerifyCodeListener() {

                    @Override
                    public void onSuccess() {
                        mIVerifyCodeView.hideProgressBar();
                        mIVerifyCodeView.onSendVerifyCodeSucceeded();
                    }

                    @Override
                    public void onVerifyFailure(VerifyCodeData verifyCodeData) {
                        mIVerifyCodeView.hideProgressBar();
                        mIVerifyCodeView.onSendVerifyCodeFailed(verifyCodeData);
                    }

                    @Override
                    public void onRequestFailure(int errCode, String errorMsg) {
                        mIVerifyCodeView.hideProgressBar();
                        mIVerifyCodeView.showToast(errorMsg);
                    }
                });
    }

    /**
     * Fetches captcha data for the given uuid; success passes CaptChaData to
     * onGetCaptChaSucceeded, and failure shows the message and ignores the code.
     */
    public void getCaptCha(String uuid) {
        mIVerifyCodeView.showProgressBar();

        mIAccountModule.getCaptCha(uuid, new ModuleListener<CaptChaData>() {

            @Override
            public void onSuccess(CaptChaData data) {
                mIVerifyCodeView.hideProgressBar();
                mIVerifyCodeView.onGetCaptChaSucceeded(data);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mIVerifyCodeView.hideProgressBar();
                mIVerifyCodeView.showToast(errorMsg);
            }
        });
    }
}
