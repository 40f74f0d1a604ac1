/*
 * Static factories for account-related requests: third-party binding, login, logout, signup,
 * password reset, SMS codes and captcha. Each one creates a GET or POST ApiRequest for a versioned
 * path, attaches form parameters and returns it. The ResultType passed in fixes how the response
 * is typed. The phone-based methods share one null-to-default rule for the area code.
 */
package com.brivivan.data.api;

import android.text.TextUtils;

import com.brivivan.data.RequestHelper;
import com.brivivan.data.model.BindData;
import com.brivivan.data.model.BindResult;
import com.brivivan.data.model.BindType;
import com.brivivan.data.model.ThirdPartyBindResult;
import com.brivivan.data.model.User;
import com.brivivan.data.model.VerifyCodeData;
import com.brivivan.data.model.account.CaptChaData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class AccountApi {

    /**
     * Used in login, register, resetPassword and sendVerifyCode when the caller passes a null
     * areaCode. The long value is autoboxed into the Long parameter.
     */
    public static final long DEFAULT_AREA_CODE = 86;

    /**
     * 绑定第三方账号
     * @param bindType 第三方账号类型
     * @param bindData 第三方账号数据
     * @param forceBind 是否强制绑定
     * @return
     */
    public static ApiRequest<DataResult<BindResult>>bindThirdPartyAccount (BindType bindType ,BindData bindData,boolean forceBind) {
        // The empty braces create an anonymous ResultType subclass, so the full generic type
        // DataResult<BindResult> survives erasure in its superclass signature. Every factory in
        // these classes uses this pattern.
        ApiRequest<DataResult<BindResult>> request = new PostRequest<>("/v1/external/bind", new ResultType<DataResult<BindResult>>() {});

        // bindType and bindData are dereferenced without checks, so both must be non-null.
        // platform and is_force_bind are always sent, with forceBind mapped to 1 or 0.
        request.addParam("platform",bindType.getValue());
        request.addParam("is_force_bind",forceBind ? 1 : 0);
        // The profile fields go through RequestHelper, so null or empty values are left out of the
        // request instead of being sent blank.
        RequestHelper.addParam(request,"unionid",bindData.getUnionId());
        RequestHelper.addParam(request,"openid",bindData.getOpenId());
        RequestHelper.addParam(request,"nickname",bindData.getNickName());
        RequestHelper.addParam(request,"avatar",bindData.getAvatar());
        RequestHelper.addParam(request,"access_token",bindData.getAccessToken());
        RequestHelper.addParam(request,"country",bindData.getCountry());
        RequestHelper.addParam(request,"province",bindData.getProvince());
        RequestHelper.addParam(request,"city",bindData.getCity());
        return request;
    }

    /**
     * 取消第三方账号绑定
     * @param bindType 第三方账号类型
     * @return
     */
    public static ApiRequest<Result> unbindThirdpartyAccount(BindType bindType) {
        ApiRequest<Result> request = new PostRequest<>("/v1/external/unbind", new ResultType<Result>() {});

        request.addParam("platform",bindType.getValue());
        return request;
    }

    /**
     * 获取用户绑定的第三方信息
     * @return
     */
    public static ApiRequest<DataResult<ThirdPartyBindResult>> getBindThirdpartyAccount() {
        return new GetRequest<DataResult<ThirdPartyBindResult>>("/v1/external/bindinfo", new ResultType<DataResult<ThirdPartyBindResult>>() {});
    }

    /**
     * 用户登录
     * @param areaCode 地区码
     * @param phoneNumber 手机号
     * @param authCode 登录密码
     * @param isVerifyCode 是否动态密码登录
     * @return
     */
    public static ApiRequest<DataResult<User>> login(Long areaCode, String phoneNumber, String authCode, boolean isVerifyCode) {

        ApiRequest<DataResult<User>> request = new PostRequest<DataResult<User>>("/v1/user/login",new ResultType<DataResult<User>>() {});

        // A null areaCode becomes 86. For example, login(null, phone, code, true) sends
        // area_code=86.
        if (areaCode == null) {
            areaCode = DEFAULT_AREA_CODE;
        }

        request.addParam("area_code",areaCode);
        request.addParam("phone",phoneNumber);
        // The same "password" field carries either the account password or the SMS code.
        // login_type below tells them apart.
        request.addParam("password",authCode);

        //动态密码登录需传此类型
        if (isVerifyCode) {
            // login_type=sms is added only for code login. Password login sends no login_type at
            // all.
            request.addParam("login_type","sms");
        }

        return request;
    }

    /**
     * 用户退出登录
     * @return
     */
    public static ApiRequest<Result> logout() {
        return new GetRequest<>("/v1/user/logout",new ResultType<Result>() {});
    }

    /**
     * 注册账号
     * @param areaCode 地区码
     * @param phoneNumber 手机号码
     * @param verifyCode 验证码
     * @param password 密码
     * @return
     */
    public static ApiRequest<DataResult<User>> register(Long areaCode, String phoneNumber, String password,String verifyCode) {

        ApiRequest<DataResult<User>> request = new PostRequest<>("/v1/user/signup",new ResultType<DataResult<User>>() {});

        if (areaCode == null) {
            areaCode = DEFAULT_AREA_CODE;
        }

        request.addParam("area_code",areaCode);
        request.addParam("phone",phoneNumber);
        request.addParam("verify_code",verifyCode);
        request.addParam("password",password);

        return request;
    }

    /**
     * 重置密码
     * @param areaCode 地区码
     * @param phoneNumber 手机号码
     * @param verifyCode 验证码
     * @param newPassword 新密码
     * @return
     */
    public static ApiRequest<Result> resetPassword(Long areaCode, String phoneNumber, String verifyCode, String newPassword) {

        ApiRequest<Result> request = new PostRequest<>("/v1/user/resetpassword", new ResultType<Result>() {});

        if (areaCode == null) {
            areaCode = DEFAULT_AREA_CODE;
        }

        request.addParam("area_code", areaCode);
        request.addParam("phone", phoneNumber);
        request.addParam("verify_code", verifyCode);
        request.addParam("password", newPassword);

        return request;
    }

    /**
     * 发送验证码
     * @param areaCode  地区码
     * @param phoneNumber 手机号
     * @param verifyCodeType 验证码类型
     * @param password 密码
     * @param verifyCode 图形验证码，为空时不传
     * @return
     */
    public static ApiRequest<DataResult<VerifyCodeData>> sendVerifyCode(Long areaCode,String phoneNumber, VerifyCodeType verifyCodeType,String password,String verifyCode) {

        // areaCode, phone and password are always sent, even when null, because they bypass
        // RequestHelper.
        ApiRequest<DataResult<VerifyCodeData>> request = new PostRequest<DataResult<VerifyCodeData>>("/v1/user/verifycode",new ResultType<DataResult<VerifyCodeData>>() {});

        if (areaCode == null) {
            areaCode = DEFAULT_AREA_CODE;
        }

        request.addParam("area_code",areaCode);
        request.addParam("phone",phoneNumber);
        // The "for" field takes verifyCodeType's toString() text, so that text must match what the
        // server expects for each code purpose.
        request.addParam("for",verifyCodeType.toString());
        request.addParam("password",password);
        // TextUtils.isEmpty is true for null or zero length, so the captcha field is left out in
        // both cases.
        if (!TextUtils.isEmpty(verifyCode)) {
            request.addParam("captcha", verifyCode);
        }
        // The same fixed type "bin" is sent by getCaptCha, so the two requests stay consistent.
        request.addParam("type", "bin");

        return request;
    }

    /**
     * 获取验证码
     * @param phoneNumber 手机号码
     * @return CaptChaData
     */
    public static ApiRequest<DataResult<CaptChaData>> getCaptCha(String phoneNumber) {
        ApiRequest<DataResult<CaptChaData>> request = new GetRequest<DataResult<CaptChaData>>("/v1/user/captcha", new ResultType<DataResult<CaptChaData>>(){});
        // The phone number is sent without any check, so a null value is passed straight to
        // addParam.
        request.addParam("phone",phoneNumber);
        request.addParam("type","bin");
        return request;
    }

}
