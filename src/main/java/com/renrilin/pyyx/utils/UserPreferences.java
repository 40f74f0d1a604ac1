/*
 * Keeps the signed-in user and the login and registration form values in one private
 * SharedPreferences file, which is opened lazily and shared by every method. The current User is
 * held in a static field and mirrored as JSON under SP_PY_USER. Reads parse that JSON once and
 * then reuse the object, and every change goes back through updateCurrentUser so memory and
 * storage stay in step. The login flag is stored apart from the user, so isLogin can be false
 * while a User is still cached. Passwords pass through SecurityUtils with DES_KEY before they are
 * stored and after they are read, and copyRegisterCache moves the registration values into the
 * login values.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.api.model.User;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.util.SecurityUtils;

public class UserPreferences {
    private static final String SP_NAME = "SP_RENRILIN_PYYX";
    private static final String SP_LOGIN_STATUS = "SP_LOGIN_STATUS";
    public static final String SP_PY_USER = "SP_PY_USER";
    
    /**
     * Opened on first use by getSharedPreferences and reused after that; other members reach it
     * through that method, not through this field.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * In-memory copy of the stored user; null means it has not been loaded yet or was cleared, and
     * getCurrentUser then reloads it.
     */
    private static User sCurrentUser;

    private static final String SP_RENRILIN_NAME = "RENRILIN_PYYX";

    /**
     * Empties the file named SP_NAME, which differs from the SP_RENRILIN_NAME file used by every
     * other method, so the stored user, login flag and form values stay as they are. apply()
     * changes the in-memory values at once and writes to disk in the background.
     */
    public static void update() {
        SharedPreferences sp = ApplicationHelper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }
    
    /**
     * Needs ApplicationHelper's context to be available on the first call, because the file is
     * opened from it.
     */
    public static SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = ApplicationHelper.getContext()
                    .getSharedPreferences(SP_RENRILIN_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**
     * Replaces the cached user and writes its JSON; apply() makes the new value visible to later
     * reads at once. Callers that change the object returned by getCurrentUser must still call
     * this to persist the change.
     */
    public static void updateCurrentUser(User user) {
        sCurrentUser = user;
        getSharedPreferences().edit().putString(SP_PY_USER, JSONUtils.toJson(user)).apply();
    }
    
    /**
     * Never returns null. It tries the cached object, then the stored JSON, and finally falls back
     * to a blank User, which is cached so later calls return that same instance. A missing or
     * empty string skips parsing, and a parse that yields null also ends in the blank User.
     */
    @NonNull
    public static User getCurrentUser() {
        if (sCurrentUser == null) {
            String json = getSharedPreferences().getString(SP_PY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                sCurrentUser = JSONUtils.parseJSONObject(json, User.class);
            }

            if (sCurrentUser == null) {
                sCurrentUser = new User();
            }
        }

        return sCurrentUser;
    }
    
    /**
     * Reads from the same cached User, so after clearCurrentUser this is the token of whatever
     * User getCurrentUser rebuilds.
     */
    public static String getToken() {
        return getCurrentUser().getToken();
    }
    
    /**
     * Kept apart from the user JSON; it defaults to false when the key was never written.
     */
    public static boolean isLogin() {
        return getSharedPreferences().getBoolean(SP_LOGIN_STATUS, false);
    }
    
    public static void setLoginStatus(boolean login) {
        getSharedPreferences().edit().putBoolean(SP_LOGIN_STATUS, login).apply();
    }
    
    public static long getCurrentUserId() {
        return getCurrentUser().getId();
    }
    
    /**
     * The Long is unboxed and compared by value with the current id, so equal ids match even when
     * they are different Long objects; null never matches.
     */
    public static boolean isMe(Long uid) {
        return uid != null && uid == getCurrentUserId();
    }
    
    /**
     * Changes the cached User in place and then persists it through updateCurrentUser.
     */
    public static void setWechatBinded(boolean binded) {
        User user = getCurrentUser();
        user.setBindWeixin(binded);
        updateCurrentUser(user);
    }
    
    public static boolean isBindWechat() {
        return getCurrentUser().isBindWeixin();
    }

    /**
     * Returns a clone, so edits to the result change neither the cached user nor storage until the
     * result is passed to updateCurrentPerson.
     */
    @NonNull
    public static Person currentPerson() {
        return getCurrentUser().getPerson().clone();
    }

    public static void updateCurrentPerson(Person person) {
        User user = getCurrentUser();
        user.setPerson(person);
        updateCurrentUser(user);
    }

    /**
     * Works on a clone from currentPerson and writes it back whole, replacing the user's Person
     * object instead of editing the existing one.
     */
    public static void updateCurrentPersonAvatar(String avatarUrl) {
        Person p = currentPerson();
        p.setAvatar(avatarUrl);
        updateCurrentPerson(p);
    }

    public static long getCurrentPersonId() {
        return getCurrentUser().getPerson().getId();
    }

    /**
     * Sets the flag first, then the user. With sCurrentUser null, the next getCurrentUser reads
     * the newly stored value and falls back to a blank User if that value is empty or cannot be
     * parsed.
     */
    public static void clearCurrentUser() {
        setLoginStatus(false);
        updateCurrentUser(null);
    }

    private static final String LOGIN_AREA_CODE = "loginAreaCode";
    /**
     * 保存登陆页区域码
     */
    public static void saveLoginAreaCode(long code) {
        getSharedPreferences().edit()
                .putLong(LOGIN_AREA_CODE, code)
                .apply();
    }

    /**
     * 获取登陆页区域码
     */
    public static long getLoginAreaCode() {
        // Returns 86 when nothing has been saved, the same value copyRegisterCache writes when it
        // resets the registration code.
        return getSharedPreferences().getLong(LOGIN_AREA_CODE, 86);
    }

    private static final String LOGIN_AREA_NAME = "loginAreaName";
    /**
     * 保存登陆页区域名称
     */
    public static void saveLoginAreaName(String name) {
        getSharedPreferences().edit()
                .putString(LOGIN_AREA_NAME, name)
                .apply();
    }

    /**
     * 获取登陆页区域名称
     */
    public static String getLoginAreaName() {
        // Defaults to "+86", which pairs with the default code above.
        return getSharedPreferences().getString(LOGIN_AREA_NAME, "+86");
    }

    private static final String LOGIN_MOBILE = "loginMobile";
    /**
     * 保存登陆手机号
     */
    public static void saveLoginMobile(String mobile) {
        putString(LOGIN_MOBILE, mobile);
    }

    /**
     * 获取登陆手机号
     */
    public static String getLoginMobile() {
        return getString(LOGIN_MOBILE, null);
    }

    private static final String LOGIN_PASSWORD = "loginPassword";
    /**
     * The same key serves both login and registration passwords, so a value encrypted by either
     * saver can be decrypted by either getter.
     */
    private static final String DES_KEY = "CHANGEME";
    /**
     * 保存登陆密码
     */
    public static void saveLoginPassword(String pwd) {
        putString(LOGIN_PASSWORD, SecurityUtils.encrypt(pwd, DES_KEY));
    }

    /**
     * 获取登陆密码
     */
    public static String getLoginPassword() {
        // A missing or empty value returns null without calling decrypt.
        String pwd = getString(LOGIN_PASSWORD, null);
        if (!TextUtils.isEmpty(pwd)) {
            return SecurityUtils.decrypt(pwd, DES_KEY);
        }
        return null;
    }

    private static final String REGISTER_AREA_CODE = "registerAreaCode";
    /**
     * 保存注册页区域码
     */
    public static void saveRegisterAreaCode(long code) {
        getSharedPreferences().edit()
                .putLong(REGISTER_AREA_CODE, code)
                .apply();
    }

    /**
     * 获取注册页区域码
     */
    public static long getRegisterAreaCode() {
        return getSharedPreferences().getLong(REGISTER_AREA_CODE, 86);
    }

    private static final String REGISTER_AREA_NAME = "registerAreaName";
    /**
     * 保存注册页区域名称
     */
    public static void saveRegisterAreaName(String name) {
        getSharedPreferences().edit()
                .putString(REGISTER_AREA_NAME, name)
                .apply();
    }

    /**
     * 获取注册页区域名称
     */
    public static String getRegisterAreaName() {
        return getSharedPreferences().getString(REGISTER_AREA_NAME, "+86");
    }

    private static final String REGISTER_MOBILE = "registerMobile";
    /**
     * 保存注册手机号
     */
    public static void saveRegisterMobile(String mobile) {
        putString(REGISTER_MOBILE, mobile);
    }

    /**
     * 获取注册手机号
     */
    public static String getRegisterMobile() {
        return getString(REGISTER_MOBILE, null);
    }

    private static final String REGISTER_PASSWORD = "registerPassword";
    /**
     * 保存注册密码
     */
    public static void saveRegisterPassword(String pwd) {
        putString(REGISTER_PASSWORD, SecurityUtils.encrypt(pwd, DES_KEY));
    }

    /**
     * 获取注册密码
     */
    public static String getRegisterPassword() {
        String pwd = getString(REGISTER_PASSWORD, null);
        if (!TextUtils.isEmpty(pwd)) {
            return SecurityUtils.decrypt(pwd, DES_KEY);
        }
        return null;
    }

    /**
     * 将注册缓存拷贝到登陆缓存中
     */
    public static void copyRegisterCache() {
        // All four registration values are read before any of them is overwritten, because the
        // last block resets them.
        String phone = getRegisterMobile();
        String pwd = getRegisterPassword();
        long areaCode = getRegisterAreaCode();
        String areaName = getRegisterAreaName();

        saveLoginMobile(phone);
        saveLoginPassword(pwd);
        saveLoginAreaCode(areaCode);
        saveLoginAreaName(areaName);

        // Passing null to putString removes the key, so getRegisterMobile then returns its null
        // default and getRegisterAreaName returns "+86"; the code is reset to 86 by value.
        saveRegisterMobile(null);
        saveRegisterPassword(null);
        saveRegisterAreaCode(86);
        saveRegisterAreaName(null);
    }

    /**
     * Each call opens and applies its own editor, so a run of saves makes several separate
     * commits, not one atomic change.
     */
    private static void putString(String key, String value){
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }
}
