/*
 * Adapts AccountApi calls to module-level callbacks. Each method builds its request through
 * AccountApi, runs it with the inherited executeRequestTaskOnSync, and turns the typed
 * RequestListener result into a ModuleListener call. Success usually unwraps the payload with
 * getData, while failures pass the code and message through unchanged. The only branching is in
 * sendVerifyCode, which splits a successful request into plain success and verification failure.
 * No state is kept between calls; each anonymous adapter captures only the listener for its own
 * request.
 */
package com.renrilin.pyyx.user.module.account;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.api.AccountApi;
import com.renrilin.pyyx.user.api.BindDataResult;
import com.renrilin.pyyx.user.api.CaptChaDataResult;
import com.renrilin.pyyx.user.api.ThirdPartyBindDataResult;
import com.renrilin.pyyx.user.api.UserDataResult;
import com.renrilin.pyyx.user.api.VerifyCodeDataResult;
import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.api.model.CaptChaData;
import com.renrilin.pyyx.user.api.model.ThirdPartyBind;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

public class AccountModule extends com.renrilin.pyyx.user.module.base.Module implements IAccountModule {

    @Override
    public void bindThirdPartyAccount(BindType bindType, BindData bindData, boolean flag, final ModuleListener<BindResult> moduleListener) {
        // Whatever getData returns, including null, is handed to the listener without checks.
        executeRequestTaskOnSync(AccountApi.bindThirdPartyAccount(bindType, bindData, flag), new RequestListener<BindDataResult>() {
            public void onRequestSuccess(BindDataResult bindDataResult) {
                moduleListener.onSuccess(bindDataResult.getData());
            }

            public void onRequestFailure(int code, String message) {
                moduleListener.onFailure(code, message);
            }
        });
    }

    @Override
    public void getBindThirdPartyInfo(final ModuleListener<ThirdPartyBind> moduleListener) {
        executeRequestTaskOnSync(AccountApi.getBindThirdpartyAccount(), new RequestListener<ThirdPartyBindDataResult>() {
            public void onRequestSuccess(ThirdPartyBindDataResult thirdPartyBindDataResult) {
                // Passes on the third-party binding payload unwrapped from its result wrapper.
                moduleListener.onSuccess(thirdPartyBindDataResult.getData());
            }

            public void onRequestFailure(int code, String message) {
                moduleListener.onFailure(code, message);
            }
        });
    }

    @Override
    public void unbindThirdPartyAccount(BindType bindType, final ModuleListener<Result> moduleListener) {
        // Unlike the bind methods, this forwards the whole Result rather than an unwrapped
        // payload.
        executeRequestTaskOnSync(AccountApi.unbindThirdpartyAccount(bindType), new RequestListener<Result>() {
            public void onRequestSuccess(Result result) {
                moduleListener.onSuccess(result);
            }

            public void onRequestFailure(int code, String message) {
                moduleListener.onFailure(code, message);
            }
        });
    }

    @Override
    public void login(Long countryCode, String mobile, String password, boolean flag, final ModuleListener<User> moduleListener) {
        // The user is taken from the response payload and delivered as is.
        executeRequestTaskOnSync(AccountApi.login(countryCode, mobile, password, flag), new RequestListener<UserDataResult>() {
            public void onRequestSuccess(UserDataResult userDataResult) {
                moduleListener.onSuccess(userDataResult.getData());
            }

            public void onRequestFailure(int code, String message) {
                moduleListener.onFailure(code, message);
            }
        });
    }

    @Override
    public void logout(final ModuleListener<Void> moduleListener) {
        executeRequestTaskOnSync(AccountApi.logout(), new RequestListener<Result>() {
            public void onRequestSuccess(Result result) {
                // The response body is dropped; success carries null to match
                // ModuleListener<Void>.
                moduleListener.onSuccess(null);
            }

            public void onRequestFailure(int code, String message) {
                moduleListener.onFailure(code, message);
            }
        });
    }

    @Override
    public void register(Long countryCode, String mobile, String verifyCode, String password, final ModuleListener<User> moduleListener) {
        // Arguments go to AccountApi.register in the order countryCode, mobile, password,
        // verifyCode, which differs from this method's parameter order. Keep them aligned with
        // AccountApi's signature when editing either side.
        executeRequestTaskOnSync(AccountApi.register(countryCode, mobile, password, verifyCode), new RequestListener<UserDataResult>() {
            public void onRequestSuccess(UserDataResult userDataResult) {
                moduleListener.onSuccess(userDataResult.getData());
            }

            public void onRequestFailure(int code, String message) {
                moduleListener.onFailure(code, message);
            }
        });
    }

    @Override
    public void resetPassword(Long countryCode, String mobile, String verifyCode, String password, final ModuleListener<Result> moduleListener) {
        // Here the argument order matches this method's own parameters, unlike register.
        executeRequestTaskOnSync(AccountApi.resetPassword(countryCode, mobile, verifyCode, password), new RequestListener<Result>() {
            public void onRequestSuccess(Result result) {
                moduleListener.onSuccess(result);
            }

            public void onRequestFailure(int code, String message) {
                moduleListener.onFailure(code, message);
            }
        });
    }

    @Override
    public void sendVerifyCode(Long countryCode, String mobile, VerifyCodeType verifyCodeType, String captchaKey, String captchaCode, final SendVerifyCodeListener sendVerifyCodeListener) {
        executeRequestTaskOnSync(AccountApi.sendVerifyCode(countryCode, mobile, verifyCodeType, captchaKey, captchaCode), new RequestListener<VerifyCodeDataResult>() {
            public void onRequestSuccess(VerifyCodeDataResult verifyCodeDataResult) {
                VerifyCodeData data = verifyCodeDataResult.getData();
                // A missing payload counts as success. Only a payload whose verifyFailed() is true
                // is routed to onVerifyFailure, together with that data.
                if (data == null || !data.verifyFailed()) {
                    sendVerifyCodeListener.onSuccess();
                } else {
                    sendVerifyCodeListener.onVerifyFailure(data);
                }
            }

            public void onRequestFailure(int code, String message) {
                // Request-level errors use a separate callback from verification failures, so
                // callers can tell the two apart.
                sendVerifyCodeListener.onRequestFailure(code, message);
            }
        });
    }

    @Override
    public void getCaptCha(String mobile, final ModuleListener<CaptChaData> moduleListener) {
        executeRequestTaskOnSync(AccountApi.getCaptCha(mobile), new RequestListener<CaptChaDataResult>() {
            public void onRequestSuccess(CaptChaDataResult captChaDataResult) {
                // The captcha payload is unwrapped and delivered unchecked, like the other
                // single-payload methods.
                moduleListener.onSuccess(captChaDataResult.getData());
            }

            public void onRequestFailure(int code, String message) {
                moduleListener.onFailure(code, message);
            }
        });
    }
}
