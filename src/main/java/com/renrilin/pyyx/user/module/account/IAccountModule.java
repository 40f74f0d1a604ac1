/*
 * Contract for account operations: third-party binding, login and logout, registration, password
 * reset, captcha and verification codes. Each operation reports its outcome through a listener
 * instead of returning a value, and every listener receives an error code and message on failure.
 */
package com.renrilin.pyyx.user.module.account;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.api.model.CaptChaData;
import com.renrilin.pyyx.user.api.model.ThirdPartyBind;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public interface IAccountModule extends IModule {
    void bindThirdPartyAccount(BindType bindType, BindData bindData, boolean flag, ModuleListener<BindResult> moduleListener);

    void getBindThirdPartyInfo(ModuleListener<ThirdPartyBind> moduleListener);

    void unbindThirdPartyAccount(BindType bindType, ModuleListener<Result> moduleListener);

    void login(Long countryCode, String mobile, String password, boolean flag, ModuleListener<User> moduleListener);

    /**
     * Void listener: success delivers no payload.
     */
    void logout(ModuleListener<Void> moduleListener);

    void register(Long countryCode, String mobile, String verifyCode, String password, ModuleListener<User> moduleListener);

    void resetPassword(Long countryCode, String mobile, String verifyCode, String password, ModuleListener<Result> moduleListener);

    /**
     * Uses its own listener type because a request can succeed while verification still fails.
     */
    void sendVerifyCode(Long countryCode, String mobile, VerifyCodeType verifyCodeType, String captchaKey, String captchaCode, SendVerifyCodeListener sendVerifyCodeListener);

    void getCaptCha(String mobile, ModuleListener<CaptChaData> moduleListener);
}
