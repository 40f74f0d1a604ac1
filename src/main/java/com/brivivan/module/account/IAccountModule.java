/*
 * Declares the account operations a module exposes: third-party binding, login, logout,
 * registration, password reset and verification codes. Each method returns nothing and reports its
 * outcome through a listener, so results arrive only through callbacks. sendVerifyCode uses
 * SendVerifyCodeListener to separate a rejected verification from a failed request.
 */
package com.brivivan.module.account;

import com.brivivan.data.api.VerifyCodeType;
import com.brivivan.data.model.BindData;
import com.brivivan.data.model.BindResult;
import com.brivivan.data.model.BindType;
import com.brivivan.data.model.ThirdPartyBindResult;
import com.brivivan.data.model.User;
import com.brivivan.data.model.account.CaptChaData;
import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IAccountModule extends IModule {
  /**
   * 绑定三方账号
   *
   * @param bindType 绑定类型
   * @param bindData 绑定内容
   * @param listener
   */
  public abstract void bindThirdPartyAccount(BindType bindType, BindData bindData, boolean forceBind, ModuleListener<BindResult> listener);

  /**
   * 获取绑定的三方账号信息
   *
   * @param listener
   */
  public abstract void getBindThirdPartyInfo( ModuleListener<ThirdPartyBindResult> listener);

  /**
   * 取消第三方账号
   *
   * @param bindType 绑定类型
   * @param listener
   */
  public abstract void unbindThirdPartyAccount( BindType bindType, ModuleListener<Result> listener);

  /**
   * 用户登录，并返回用户信息
   */
  public abstract void login(Long areaCode, String phone, String password, boolean isSmsLogin, ModuleListener<User> listener);

  /**
   * 退出登录
   */
  public abstract void logout(ModuleListener<Void> listener);

  /**
   * 注册并返回用户信息
   */
  public abstract void register(Long areaCode, String phone, String password, String verifyCode, ModuleListener<User> listener);

  /**
   * 重设密码
   */
  public abstract void resetPassword(Long areaCode, String phone, String verifyCode, String password, ModuleListener<Result> listener);

  /**
   * 发送短信验证码
   */
  public abstract void sendVerifyCode(Long areaCode, String phone, VerifyCodeType type, String ticket, String rand, SendVerifyCodeListener listener);

  /**
   * 获取手机验证码信息
   * @param phone
   * @param listener
   */
  public abstract void getCaptCha(String phone, ModuleListener<CaptChaData> listener);
}
