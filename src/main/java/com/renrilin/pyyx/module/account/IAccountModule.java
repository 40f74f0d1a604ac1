package com.renrilin.pyyx.module.account;

import com.renrilin.common.result.Result;

import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.api.model.ThirdPartyBind;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.api.model.CaptChaData;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleListener;

/**
 * Every method returns void and reports through its listener. In AccountModule, bind, login,
 * register, third-party info and captcha hand over only the response payload. Unbind and
 * resetPassword hand over the whole Result. Logout hands over null. sendVerifyCode uses its own
 * listener because a successful request may still carry a failed verification, which goes to
 * onVerifyFailure instead of onSuccess.
 */
public abstract interface IAccountModule extends IModule {

    /**
     * 绑定第三方账号
     * @param bindType 绑定类型
     * @param bindData 绑定根据绑定类型填充不同的数据
     * @param logout 是否登出
     * @param listener 监听器
     */
    public abstract void bindThirdPartyAccount(BindType bindType, BindData bindData, boolean logout, ModuleListener<BindResult> listener);

    /**
     * 获取第三方绑定信息
     * @param listener 监听器
     */
    public abstract void getBindThirdPartyInfo(ModuleListener<ThirdPartyBind> listener);

    /**
     * 解绑第三方账号
     * @param bindType 绑定类型
     * @param listener 监听器
     */
    public abstract void unbindThirdPartyAccount(BindType bindType, ModuleListener<Result> listener);

    /**
     * 登录
     * @param areaId
     * @param phone
     * @param password
     * @param rememberPwd
     * @param listener
     */
    public abstract void login(Long areaId, String phone,
                               String password, boolean rememberPwd, ModuleListener<User> listener);

    /**
     * 登出
     * @param listener
     */
    public abstract void logout(final ModuleListener<Void> listener);

    /**
     * 注册
     * @param areaId
     * @param phone
     * @param password
     * @param verifyCode
     * @param listener
     */
    public abstract void register(Long areaId, String phone,
                                  String password, String verifyCode, final ModuleListener<User> listener);

    /**
     * 重置密码
     * @param areaId
     * @param phone
     * @param newPassword
     * @param verifyCode
     * @param listener
     */
    public abstract void resetPassword(Long areaId, String phone, String newPassword,
                                       String verifyCode, final ModuleListener<Result> listener);

    /**
     * 发送短信
     * @param areaId 地区id
     * @param phone 手机号
     * @param verifyCodeType 验证码类型,请注意指定相应的类型
     * @param captcha 验证码输入
     * @param captchaToken 验证码token
     * @param listener
     */
    public abstract void sendVerifyCode(Long areaId, String phone, VerifyCodeType verifyCodeType, String captcha, String captchaToken,
                                        final SendVerifyCodeListener listener);


    /**
     * 获取图形验证码
     * @param mode 验证码类型
     * @param listener
     */
    public abstract void getCaptCha(String mode, final ModuleListener<CaptChaData> listener);
}
