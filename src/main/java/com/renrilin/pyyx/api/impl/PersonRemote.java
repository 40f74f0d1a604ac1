/*
 * Client for the person, friend and account endpoints. Each method builds a path, a
 * RequestParamBuilder and a Gson TypeToken, then passes them to the inherited get or post. The
 * verification-code flow is the only place where methods call each other: the sign-up and reset
 * wrappers delegate to sendVerifyCode with a fixed purpose string. Phone-based calls each turn a
 * nullable Long area code into a long through NumberUtils.toLong with 86 as the second argument.
 * The class keeps no per-request state; the only fields are the two purpose constants.
 */
package com.renrilin.pyyx.api.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APITimeline;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.BasePage;
import com.renrilin.pyyx.models.ComplexPerson;
import com.renrilin.pyyx.models.ContactRegisterNum;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.models.IMTokenResult;
import com.renrilin.pyyx.models.MoreFriends;
import com.renrilin.pyyx.models.PersonSection;
import com.brivivan.data.model.PraisePerson;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.PyUser;
import com.renrilin.pyyx.models.SearchResult;
import com.renrilin.pyyx.models.TabPage;
import com.renrilin.pyyx.models.TeacherPage;
import com.renrilin.pyyx.models.VerifyCodeData;
import com.renrilin.pyyx.utils.NumberUtils;

import java.lang.reflect.Type;

public class PersonRemote extends BaseRemote {

    /**
     * The values of the "for" field sent by sendVerifyCode; they tell the server whether the code
     * is for a password reset or for sign-up.
     */
    public static final String SEND_FOR_RESET_PSW = "reset_password";
    public static final String SEND_FOR_SIGN_UP = "signup";

    protected PersonRemote(String tag) {
        super(tag);
    }

    public static PersonRemote with(String mTag) {
        return new PersonRemote(mTag);
    }

    /**
     * 推荐好友列表
     * @param listId
     * @param page
     * @param listener
     */
    public void recommendFriends(long listId, int page, ResponseListener<APIResult<APITimeline<PyFriend>>> listener) {
        final String action = "/person/list";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.api.APITimeline<com.renrilin.pyyx.models.PyFriend>>>() {
        }.getType();
        // The page and list_id are always sent; the response comes back as an APITimeline of
        // PyFriend.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putInt("page", page).putLong("list_id", listId);
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 更多推荐好友
     *
     * @param listener
     */
    public void moreItems(ResponseListener<APIResult<APITimeline<MoreFriends>>> listener) {
        final String action = "/person/lists";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.api.APITimeline<com.renrilin.pyyx.models.MoreFriends>>>() {
        }.getType();
        get(action, type, listener);
    }

    /**
     * 查看班级成员列表
     *
     * @param page
     * @param classId
     * @param listener
     */
    public void loadFriendsInClass(long classId, int page, ResponseListener<APIResult<TeacherPage<PyFriend>>> listener) {
        final String action = "/school/class_persons";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.TeacherPage<com.renrilin.pyyx.models.PyFriend>>>() {
        }.getType();
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putInt("page", page).putLong("class_id", classId);
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 好友列表
     *
     * @param page
     * @param listener
     */
    public void friendList(int page, ResponseListener<APIResult<APITimeline<ComplexPerson>>> listener) {
        final String action = "/friend/list";
        final Type type = new TypeToken<APIResult<APITimeline<com.renrilin.pyyx.models.ComplexPerson>>>() {}.getType();
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putInt("page", page);
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 按照标签阅读好友，tabId 为 -1 时不传标签
     *
     * @param page
     * @param tabId
     * @param listener
     */
    public void friendIndex(int page, long tabId, ResponseListener<APIResult<TabPage<ComplexPerson>>> listener) {
        final String action = "/friend/index";
        final Type type = new TypeToken<APIResult<TabPage<com.renrilin.pyyx.models.ComplexPerson>>>() {}.getType();
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putInt("page", page);
        // -1 is the only value that means no tab; any other value, 0 included, is sent as tab_id.
        // For example, friendIndex(2, -1, l) sends only page=2.
        if (tabId != -1) {
            requestParamBuilder.putLong("tab_id", tabId);
        }
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 联系人列表
     *
     * @param page
     * @param listener
     */
    public void contactList(int page, ResponseListener<APIResult<APITimeline<ComplexPerson>>> listener) {
        final String action = "/friend/contacts";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.api.APITimeline<com.renrilin.pyyx.models.ComplexPerson>>>() {}.getType();
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putInt("page", page);
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 更新签名
     *
     * @param signature
     * @param listener
     */
    public void updateSignature(String signature, ResponseListener<APIResult<EmptyContent>> listener) {
        final String action = "/person/edit_autograph";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {
        }.getType();
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putString("autograph", signature);
        post(action, type, listener, requestParamBuilder);
    }

    /**
     * 保存cleintID
     *
     * @param clientId
     * @param listener
     */
    public void uploadClientId(String clientId, ResponseListener<APIResult<EmptyContent>> listener) {
        final String action = "/setting/set_device_token";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {
        }.getType();
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putString("igt_id", clientId);
        post(action, type, listener, requestParamBuilder);
    }

    /**
     * Both wrappers pass null as the captcha, so their requests never carry a captcha field; only
     * a direct sendVerifyCode call can add one.
     */
    public void sendVerifyCodeForSignUp(Long areaCode, String phoneNumber, String password, ResponseListener<APIResult<VerifyCodeData>> listener) {
        sendVerifyCode(areaCode, phoneNumber, SEND_FOR_SIGN_UP, password, null, listener);
    }

    public void sendVerifyCodeForResetPsw(Long areaCode, String phoneNumber, String password, ResponseListener<APIResult<VerifyCodeData>> listener) {
        sendVerifyCode(areaCode, phoneNumber, SEND_FOR_RESET_PSW, password, null, listener);
    }

    public void sendVerifyCode(Long areaCode, String phoneNumber, String sendFor, String password, String captcha, ResponseListener<APIResult<VerifyCodeData>> listener) {
        final String action = "/user/verify_code";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.VerifyCodeData>>() {}.getType();
        // area_code, phone, for and password are always sent, in that order. A call with a null
        // areaCode still sends area_code, using the value NumberUtils.toLong returns for it.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance()
                .putLong("area_code", NumberUtils.toLong(areaCode, 86L))
                .putString("phone", phoneNumber)
                .putString("for", sendFor)
                .putString("password", password);
        // TextUtils.isEmpty is true for both null and "", so the captcha field is added only when
        // there is text. For example, captcha "ab12" is sent, while null or "" is left out.
        if (!TextUtils.isEmpty(captcha)) {
            requestParamBuilder.putString("captcha", captcha);
        }
        post(action, type, listener, requestParamBuilder);
    }

    public void getCaptcha(String phoneNumber, ResponseListener<APIResult<VerifyCodeData>> listener) {
        final String action = "/user/getcaptcha";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.VerifyCodeData>>() {}.getType();
        // Only the phone number is sent, as a get request; the result is parsed as the same
        // VerifyCodeData type used by sendVerifyCode.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putString("phone", phoneNumber);
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 登录
     *
     * @param areaCode
     * @param phoneNumber
     * @param password
     * @param listener
     */
    public void login(Long areaCode, String phoneNumber, String password, ResponseListener<APIResult<PyUser>> listener) {
        final String action = "/login";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.PyUser>>() {}.getType();
        // Login sends the same area-code, phone and password fields as signup and resetPassword,
        // but no verification code.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance()
                .putLong("area_code", NumberUtils.toLong(areaCode, 86L))
                .putString("phone", phoneNumber)
                .putString("password", password);
        post(action, type, listener, requestParamBuilder);
    }

    public void signup(Long areaCode, String phoneNumber, String verifyCode, String password, ResponseListener<APIResult<PyUser>> listener) {
        final String action = "/signup";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.PyUser>>() {}.getType();
        // Unlike login, signup also sends the verify_code that a prior sendVerifyCodeForSignUp
        // request asked for.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance()
                .putLong("area_code", NumberUtils.toLong(areaCode, 86L))
                .putString("phone", phoneNumber)
                .putString("verify_code", verifyCode)
                .putString("password", password);
        post(action, type, listener, requestParamBuilder);
    }

    public void getIMToken(ResponseListener<APIResult<IMTokenResult>> listener) {
        final String action = "/person/im";
        final Type type = new TypeToken<APIResult<IMTokenResult>>() {
        }.getType();
        get(action, type, listener, null);
    }

    /**
     * 重置密码
     *
     * @param areaCode
     * @param phoneNumber
     * @param verifyCode
     * @param newPassword
     * @param listener
     */
    public void resetPassword(Long areaCode, String phoneNumber, String verifyCode, String newPassword, ResponseListener<APIResult<EmptyContent>> listener) {
        final String action = "/user/reset_password";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {}.getType();
        RequestParamBuilder parameterBuilder = RequestParamBuilder.newInstance()
                .putLong("area_code", NumberUtils.toLong(areaCode, 86L))
                .putString("phone", phoneNumber)
                .putString("verify_code", verifyCode)
                .putString("password", newPassword);
        post(action, type, listener, parameterBuilder);
    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param listener
     */
    public void changePassword(String oldPassword, String newPassword, ResponseListener<APIResult<EmptyContent>> listener) {
        final String action = "/user/change_password";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {}.getType();
        // The old password goes under "password" and the new one under "new_password"; swapping
        // the arguments would send them under the wrong keys.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance()
                .putString("new_password", newPassword)
                .putString("password", oldPassword);
        post(action, type, listener, requestParamBuilder);
    }

    /**
     * 加载人物列表
     *
     * @param listener
     */
    public void loadFigureList(ResponseListener<APIResult<BasePage<MoreFriends>>> listener) {
        final String action = "/person/index";
        final Type type = new TypeToken<APIResult<BasePage<MoreFriends>>>() {}.getType();
        get(action, type, listener);
    }

    /**
     * 按关键字搜索用户，第一页不传页码
     */
    public void search(int curPage, String key, ResponseListener<APIResult<SearchResult<PersonSection>>> listener) {
        String action = "/person/search";
        RequestParamBuilder params = RequestParamBuilder.newInstance().putString("key", key);
        // The page is left out for page 1 and for any value below it. For example, curPage 1 sends
        // only key, while curPage 3 sends key and page=3.
        if(curPage > 1){
            params.putInt("page", curPage);
        }
        Type type = new TypeToken<APIResult<SearchResult<PersonSection>>>() {}.getType();
        get(action, type, listener, params);
    }

    /**
     * 不带关键字搜索用户，第一页不传页码
     */
    public void search(int curPage, ResponseListener<APIResult<SearchResult<PyFriend>>> listener) {
        // This overload sends no key at all and parses results as PyFriend, while the keyed search
        // above uses PersonSection; both hit /person/search.
        String action = "/person/search";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        if(curPage > 1){
            params.putInt("page", curPage);
        }
        Type type = new TypeToken<APIResult<SearchResult<PyFriend>>>() {}.getType();
        get(action, type, listener, params);
    }

    /**
     * 接口根据通讯录列表查询注册人数数据
     */
    public void userContactRegisterNum(ResponseListener<APIResult<ContactRegisterNum>> listener) {
        String action = "/party/user_info";
        Type type = new TypeToken<APIResult<ContactRegisterNum>>() {}.getType();
        get(action, type, listener);
    }

    public void likers(int pageNumber, ResponseListener<APIResult<BasePage<PraisePerson>>> listener) {
        String action = "/person/liker_list";
        // The page is always sent here, unlike the two search methods, which drop it for the first
        // page.
        RequestParamBuilder params = RequestParamBuilder.newInstance().putInt("page", pageNumber);
        Type type = new TypeToken<APIResult<BasePage<PraisePerson>>>() {}.getType();
        get(action, type, listener, params);

    }

}
