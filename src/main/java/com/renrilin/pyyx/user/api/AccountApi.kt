/*
 * Builds request objects for the account endpoints: login, logout, signup, password reset,
 * verification codes, captcha, and binding or unbinding an outside account. Each method pairs a
 * path from ApiUrl with a result class and attaches named params, then hands the request back
 * without running it. Each phone-based call falls back to DEFAULT_AREA_CODE when areaCode is null.
 */
package com.renrilin.pyyx.user.api

import api.ApiRequest
import api.GetRequest
import api.PostRequest
import com.renrilin.common.result.Result
import com.renrilin.pyyx.user.api.model.BindData
import com.renrilin.pyyx.user.api.model.BindType
import com.renrilin.pyyx.user.api.model.VerifyCodeType
import kotlin.jvm.JvmStatic

object AccountApi {

  val DEFAULT_AREA_CODE = 86L

  @JvmStatic
  fun getBindThirdpartyAccount(): ApiRequest<ThirdPartyBindDataResult> {
    return GetRequest(ApiUrl.V1_BIND_INFO, ThirdPartyBindDataResult::class.java)
  }

  @JvmStatic
  fun bindThirdPartyAccount(bindType: BindType?, bindData: BindData?, forceBind: Boolean = false): ApiRequest<BindDataResult> {
    // forceBind goes out as 1 or 0, not as a boolean. A null bindType or bindData makes each ?.
    // call below pass null to addParam.
    return PostRequest(ApiUrl.V1_BIND, BindDataResult::class.java)
        .addParam("platform", bindType?.value)
        .addParam("is_force_bind", if (forceBind) 1 else 0)
        .addParam("unionid", bindData?.unionId)
        .addParam("openid", bindData?.openId)
        .addParam("nickname", bindData?.nickName)
        .addParam("avatar", bindData?.avatar)
        .addParam("access_token", bindData?.accessToken)
        .addParam("country", bindData?.country)
        .addParam("province", bindData?.province)
        .addParam("city", bindData?.city)
  }

  @JvmStatic
  fun unbindThirdpartyAccount(bindType: BindType?): ApiRequest<Result> {
    return PostRequest(ApiUrl.V1_UNBIND, Result::class.java).addParam("platform", bindType?.value)
  }

  /**
   * When isSmsLogin is false (the default), no login_type is sent at all. When it is true,
   * login_type=sms is added after the other params, and password is still sent with whatever the
   * caller passed.
   */
  @JvmStatic
  fun login(areaCode: Long?, phone: String?, password: String?, isSmsLogin: Boolean = false): ApiRequest<UserDataResult> {
    return PostRequest(ApiUrl.V1_USER_LOGIN, UserDataResult::class.java)
        .addParam("area_code", areaCode ?: DEFAULT_AREA_CODE)
        .addParam("phone", phone)
        .addParam("password", password)
        .also {
          // also returns the same request, so this param is added in place and the chain still
          // yields the request.
          if (isSmsLogin) {
            it.addParam("login_type", "sms")
          }
        }
  }

  @JvmStatic
  fun logout(): ApiRequest<Result> {
    return GetRequest(ApiUrl.V1_USER_LOGOUT, Result::class.java)
  }

  /**
   * The area_code fallback works as in login. For example, areaCode null and phone "123" send
   * area_code=86 with phone=123.
   */
  @JvmStatic
  fun register(areaCode: Long?, phone: String?, password: String?, verifyCode: String?): ApiRequest<UserDataResult> {
    return PostRequest(ApiUrl.V1_USER_SIGNUP, UserDataResult::class.java)
        .addParam("area_code", areaCode ?: DEFAULT_AREA_CODE)
        .addParam("phone", phone)
        .addParam("verify_code", verifyCode)
        .addParam("password", password)
  }


  @JvmStatic
  fun resetPassword(areaCode: Long?,
                    phoneNumber: String?,
                    verifyCode: String?,
                    newPassword: String?
  ): ApiRequest<Result> {
    return PostRequest(ApiUrl.V1_USER_RESETPASSWORD, Result::class.java)
        .addParam("area_code", areaCode ?: DEFAULT_AREA_CODE)
        .addParam("phone", phoneNumber)
        .addParam("verify_code", verifyCode)
        .addParam("password", newPassword)
  }

  @JvmStatic
  fun sendVerifyCode(areaCode: Long?, phone: String?, type: VerifyCodeType?, password: String?, captcha: String?): ApiRequest<VerifyCodeDataResult> {
    return PostRequest(ApiUrl.V1_USER_VERIFYCODE, VerifyCodeDataResult::class.java)
        .addParam("area_code", areaCode ?: DEFAULT_AREA_CODE)
        .addParam("phone", phone)
        .addParam("for", type?.toString())
        .addParam("password", password)
        .addParam("captcha", captcha)
        .addParam("type", "bin")
  }

  @JvmStatic
  fun getCaptCha(phone: String?): ApiRequest<CaptChaDataResult> {
    // This is a GET, unlike the other phone calls here, and it sends no area_code.
    return GetRequest(ApiUrl.V1_USER_CAPTCHA, CaptChaDataResult::class.java).addParam("phone", phone).addParam("type", "bin")
  }
}
