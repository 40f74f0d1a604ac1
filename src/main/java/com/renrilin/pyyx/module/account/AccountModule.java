/*
 * Exposes the account calls of IAccountModule (third-party binding, login, logout, registration,
 * password reset, SMS verify codes and captcha images) as callback-style operations. Each method
 * builds a request with a static AccountApi factory and hands it to the inherited
 * executeRequestTaskOnSync together with an anonymous RequestListener. That adapter turns the
 * typed API result into a call on the caller's listener. In most methods the listener gets the
 * getData() payload on success, and every method passes failures on with the error code and
 * message unchanged. The class declares no fields, so everything a call needs travels in its
 * arguments and its listener.
 */
package com.renrilin.pyyx.module.account;

import com.renrilin.pyyx.user.api.AccountApi;
import com.renrilin.pyyx.user.api.BindDataResult;
import com.renrilin.pyyx.user.api.CaptChaDataResult;
import com.renrilin.pyyx.user.api.ThirdPartyBindDataResult;
import com.renrilin.pyyx.user.api.UserDataResult;
import com.renrilin.pyyx.user.api.VerifyCodeDataResult;
import com.renrilin.common.result.Result;

import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.api.model.ThirdPartyBind;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.api.model.CaptChaData;
import com.renrilin.pyyx.module.Module;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.RequestListener;

/**
 * 用户模块(登录，注册，忘记密码等)
 */
public class AccountModule extends Module implements IAccountModule {

    @Override
    public void bindThirdPartyAccount(final BindType bindType, BindData data, boolean logout, final ModuleListener<BindResult> listener) {
        // The logout flag only goes into the bind request; the callback below just unwraps the
        // BindResult and never reads the flag itself.
        executeRequestTaskOnSync(AccountApi.bindThirdPartyAccount(bindType, data, logout), new RequestListener<BindDataResult>() {

            @Override
            public void onRequestSuccess(BindDataResult dataResult) {
                // getData() is forwarded without a null check, so a listener must cope with a null
                // BindResult if the result carries none.
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getBindThirdPartyInfo(final ModuleListener<ThirdPartyBind> listener) {
        executeRequestTaskOnSync(AccountApi.getBindThirdpartyAccount(), new RequestListener<ThirdPartyBindDataResult>() {

            @Override
            public void onRequestSuccess(ThirdPartyBindDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void unbindThirdPartyAccount(BindType bindType, final ModuleListener<Result> listener) {
        // The request is typed with plain Result, so on success the whole Result goes to the
        // listener rather than an extracted payload; resetPassword works the same way.
        executeRequestTaskOnSync(AccountApi.unbindThirdpartyAccount(bindType), new RequestListener<Result>() {

            @Override
            public void onRequestSuccess(Result result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void login(Long areaId, String phone, String password, boolean rememberPwd, final ModuleListener<User> listener) {
        // rememberPwd only travels inside the request; nothing here stores it or acts on it after
        // the reply.
        executeRequestTaskOnSync(AccountApi.login(areaId, phone, password, rememberPwd), new RequestListener<UserDataResult>() {

            @Override
            public void onRequestSuccess(UserDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void logout(final ModuleListener<Void> listener) {
        executeRequestTaskOnSync(AccountApi.logout(), new RequestListener<Result>() {

            @Override
            public void onRequestSuccess(Result result) {
                // The Result body is dropped, because a ModuleListener<Void> can only be given
                // null; the call itself is the success signal.
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void register(Long areaId, String phone, String password, String verifyCode, final ModuleListener<User> listener) {
        executeRequestTaskOnSync(AccountApi.register(areaId, phone, password, verifyCode), new RequestListener<UserDataResult>() {

            @Override
            public void onRequestSuccess(UserDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void resetPassword(Long areaId, String phone, String newPassword, String verifyCode, final ModuleListener<Result> listener) {
        executeRequestTaskOnSync(AccountApi.resetPassword(areaId, phone, newPassword, verifyCode), new RequestListener<Result>() {

            @Override
            public void onRequestSuccess(Result result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void sendVerifyCode(Long areaId, String phone, VerifyCodeType verifyCodeType, String captcha, String captchaToken, final SendVerifyCodeListener listener) {
        executeRequestTaskOnSync(AccountApi.sendVerifyCode(areaId, phone, verifyCodeType, captcha, captchaToken), new RequestListener<VerifyCodeDataResult>() {

            @Override
            public void onRequestSuccess(VerifyCodeDataResult result) {
                VerifyCodeData data = result.getData();
                // A request that succeeds can still report a failed verification. When the payload
                // exists and verifyFailed() is true, the listener gets onVerifyFailure with that
                // data; otherwise it gets onSuccess. A null payload therefore counts as success.
                if (data != null && data.verifyFailed()) {
                    listener.onVerifyFailure(data);
                } else {
                    listener.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                // Request errors go to onRequestFailure, kept apart from onVerifyFailure, so the
                // listener can tell a failed request from a failed verification.
                listener.onRequestFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getCaptCha(String mode, final ModuleListener<CaptChaData> listener) {
        // The mode string reaches AccountApi.getCaptCha unchanged, and only the CaptChaData
        // payload is handed to the listener.
        executeRequestTaskOnSync(AccountApi.getCaptCha(mode), new RequestListener<CaptChaDataResult>() {

            @Override
            public void onRequestSuccess(CaptChaDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }
}
