/*
 * Keeps app flags, timestamps and config values in SharedPreferences, one file per current user.
 * Every accessor goes through the typed getters and putters, which ignore an empty key, and those
 * all go through getPreferencesInstance, which reopens the file whenever the user id changes.
 * Boolean defaults are chosen so that a key that was never written reads as "not done yet" or
 * "show it". The guide and notice setters take no value and always write a fixed one. Writes use
 * apply, so later reads see them at once while the disk write happens in the background.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.user.UserPreferences;

public class GlobalSetting {
    /**
     * File-name prefix; the current user id is appended to it, e.g. user id 42 opens file
     * "GLOBAL_SETTING42", so each user keeps separate flags.
     */
    private static final String SP_KEY = "GLOBAL_SETTING";

    /**
     * The string values, not the constant names, are the keys on disk; for example,
     * KEY_IMP_HOME_BTN_CLICKED stores "IMP_HOME_BTN_CLICKED". Changing a value leaves entries
     * saved under the old string unread.
     */
    private static final String KEY_SHOW_WECHAT_INTERCUT = "KEY_SHOW_WECHAT_INTERCUT";
    private static final String KEY_FIRST_INSTALL_APP = "KEY_FIRST_INSTALL_APP";
    private static final String KEY_SHOW_PERSON_RED_POINT = "KEY_SHOW_PERSON_RED_POINT";
    private static final String KEY_IMP_HOME_GUIDED = "KEY_IMP_HOME_GUIDED";
    private static final String KEY_IMP_HOME_BTN_CLICKED = "IMP_HOME_BTN_CLICKED";
    private static final String KEY_IMP_DETAIL_GUIDED = "KEY_IMP_DETAIL_GUIDED";
    private static final String KEY_LIVE_REPORT_GUIDED = "KEY_LIVE_REPORT_GUIDED";
    private static final String KEY_LIVE_ADD_FRIEND_GUIDED = "KEY_LIVE_ADD_FRIEND_GUIDED";
    private static final String KEY_LAST_CONTACT_SYNC_TIME = "LAST_CONTACT_SYNC_TIME";
    private static final String KEY_SHOW_IMP_HOME_WARNING = "SHOW_IMP_HOME_WARNING";
    private static final String KEY_LIVE_FINISH_CONFIG = "KEY_LIVE_FINISH_CONFIG";
    private static final String KEY_CAMERA_PERMISSION = "KEY_CAMERA_PERMISSION";
    private static final String KEY_IS_OPEN_HTTPS = "is_open_https";
    private static final String KEY_IS_WHO_SEE_ME_NOTICED = "is_who_see_me_noticed";
    private static final String KEY_IS_MOMENT_WECHAT_BIND_NOTICE = "is_show_wechat_bind";
    private static final String KEY_IS_QUESTION_ANSWER_MATCH_NOTICE_SHOWN = "is_shown_question_answer_match_notice";
    private static final String KEY_IS_IMPRESSION_MATCH_NOTICE_SHOWN = "is_impression_match_notice_shown";
    private static final String KEY_SHOW_QUESTION_ANSWER_GUIDE = "key_show_question_answer_guide";

    /**
     * Cached while the current user id stays the same. A change of user reopens the file for the
     * new id; otherwise later calls ignore their context.
     */
    private static SharedPreferences sp;
    /**
     * Name of the file that sp currently points to. It is compared on every call with a freshly
     * built name to detect a user switch.
     */
    private static String spName;

    public static SharedPreferences getPreferencesInstance(Context context) {
        String name = SP_KEY + UserPreferences.getCurrentUserId();
        // The name is rebuilt from the user id on each call. A switch, e.g. from
        // "GLOBAL_SETTING42" to "GLOBAL_SETTING7", opens the new file and leaves the old one on
        // disk untouched.
        if (sp == null || !name.equals(spName)) {
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            spName = name;
        }
        return sp;
    }

    public static void putString(Context context, String key, String value) {
        // A null or empty value is dropped rather than stored, so passing "" leaves any earlier
        // string for that key in place.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            getPreferencesInstance(context).edit().putString(key, value).apply();
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (!TextUtils.isEmpty(key)){
            // apply updates memory at once and writes to disk asynchronously, so a following
            // getBoolean already sees the new value.
            getPreferencesInstance(context).edit().putBoolean(key, value).apply();
        }

    }

    public static boolean getBoolean(Context context, String key, boolean defVal){
        // An empty key skips storage entirely and returns the caller's default.
        if (!TextUtils.isEmpty(key)){
            return getPreferencesInstance(context).getBoolean(key, defVal);
        }
        return defVal;
    }

    /**
     * Follows the same empty-key rule as getBoolean; it serves the contact sync time and the live
     * finish config.
     */
    private static long getLong(Context context, String key, long defVal){
        if (!TextUtils.isEmpty(key)){
            return getPreferencesInstance(context).getLong(key, defVal);
        }
        return defVal;
    }

    private static void putLong(Context context, String key, long value){
        if (!TextUtils.isEmpty(key)){
            getPreferencesInstance(context).edit().putLong(key, value).apply();
        }
    }

    private static void putInt(Context context, String key, int value){
        if (!TextUtils.isEmpty(key)){
            getPreferencesInstance(context).edit().putInt(key, value).apply();
        }
    }

    private static int getInt(Context context, String key, int defaultValue){
        if (!TextUtils.isEmpty(key)){
            return getPreferencesInstance(context).getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setShowWechatIntercut(Context context, boolean value) {
        putBoolean(context, KEY_SHOW_WECHAT_INTERCUT, value);
    }

    /**
     * Defaults to true, so the intercut counts as enabled until false is saved for this user.
     */
    public static boolean showWechatIntercut(Context context) {
        return getBoolean(context, KEY_SHOW_WECHAT_INTERCUT, true);
    }

    /**
     * Reads true until setFirstInstallApp runs. Because the file is per user, it reads true again
     * for any user who has not had it set.
     */
    public static boolean isFirstInstallApp(Context context) {
        return getBoolean(context, KEY_FIRST_INSTALL_APP, true);
    }

    /**
     * Stores false; this setter only ever moves the flag one way.
     */
    public static void setFirstInstallApp(Context context) {
        putBoolean(context, KEY_FIRST_INSTALL_APP, false);
    }

    /**
     * The warning shows by default; setImpHomeWarning turns it off for the current user only.
     */
    public static boolean showImpHomeWarning(Context context) {
        return getBoolean(context, KEY_SHOW_IMP_HOME_WARNING, true);
    }

    public static void setImpHomeWarning(Context context){
        putBoolean(context, KEY_SHOW_IMP_HOME_WARNING, false);
    }

    public static boolean showPersonRedPoint(Context context){
        return getBoolean(context, KEY_SHOW_PERSON_RED_POINT, true);
    }

    public static void setShowPersonRedPoint(Context context, boolean value){
        putBoolean(context, KEY_SHOW_PERSON_RED_POINT, value);
    }

    /**
     * Guide flags default to false and their setters store true, so a guide counts as pending
     * until it is marked.
     */
    public static boolean isImpHomeGuided(Context context){
        return getBoolean(context, KEY_IMP_HOME_GUIDED, false);
    }

    /**
     * Reads the same flag as the Context overload, through the application context. Because the
     * file is cached, the context only matters when the file has to be opened or reopened.
     */
    public static boolean isImpHomeGuided() {
        return getBoolean(ApplicationHelper.getContext(), KEY_IMP_HOME_GUIDED, false);
    }

    public static void setImpHomeGuided(Context context){
        putBoolean(context, KEY_IMP_HOME_GUIDED, true);
    }


    public static boolean isImpDetailGuided(Context context){
        return getBoolean(context, KEY_IMP_DETAIL_GUIDED, false);
    }

    public static void setImpDetailGuided(Context context)
    {
        putBoolean(context, KEY_IMP_DETAIL_GUIDED, true);
    }

    public static boolean isLiveReportGuided(Context context){
        return getBoolean(context, KEY_LIVE_REPORT_GUIDED, false);
    }

    public static void setLiveReportGuided(Context context){
        putBoolean(context, KEY_LIVE_REPORT_GUIDED, true);
    }

    public static boolean isLiveAddFriendGuided(Context context){
        return getBoolean(context, KEY_LIVE_ADD_FRIEND_GUIDED, false);
    }

    public static void setLiveAddFriendGuided(Context context){
        putBoolean(context, KEY_LIVE_ADD_FRIEND_GUIDED, true);
    }

    public static boolean isImpHomeBtnClicked(Context context){
        return getBoolean(context, KEY_IMP_HOME_BTN_CLICKED, false);
    }

    public static void setImpHomeBtnClicked(Context context){
        putBoolean(context, KEY_IMP_HOME_BTN_CLICKED, true);
    }


    /**
     * Returns 0 when no sync time has been stored for this user; the setter's parameter gives the
     * unit as milliseconds.
     */
    public static long getLastContactSyncTime(Context context){
        return getLong(context, KEY_LAST_CONTACT_SYNC_TIME, 0);
    }

    public static void setLastContactSyncTime(Context context, long timeInMilliseconds){
        putLong(context, KEY_LAST_CONTACT_SYNC_TIME, timeInMilliseconds);
    }

    /**
     * Returns the long exactly as stored, or 0 when nothing has been saved.
     */
    public static long getLiveFinishConfig(Context context){
        return getLong(context, KEY_LIVE_FINISH_CONFIG, 0);
    }

    public static void setLiveFinishConfig(Context context, long config){
        putLong(context, KEY_LIVE_FINISH_CONFIG, config);
    }

    /**
     * Reads true until false is stored, so the permission counts as granted before any result has
     * been recorded.
     */
    public static boolean isCameraPermissionGranted(Context context) {
        return getBoolean(context, KEY_CAMERA_PERMISSION, true);
    }

    public static void setCameraPermissionGranted(Context context, boolean isGranted) {
        putBoolean(context, KEY_CAMERA_PERMISSION, isGranted);
    }

    /**
     * True unless false has been stored under "is_open_https" in the current user's file.
     */
    public static boolean isOpenHttps(Context context){
        return getBoolean(context, KEY_IS_OPEN_HTTPS, true);
    }

    public static boolean isWhoSeeMeNoticed(Context context){
        return getBoolean(context, KEY_IS_WHO_SEE_ME_NOTICED, false);
    }

    public static void setWhoSeeMeNoticed(Context context){
        putBoolean(context, KEY_IS_WHO_SEE_ME_NOTICED, true);
    }

    public static boolean isMomentsBindWechatNoticed(Context context){
        return getBoolean(context, KEY_IS_MOMENT_WECHAT_BIND_NOTICE, false);
    }
    public static void setMomentsBindWechatNoticed(Context context){
        putBoolean(context, KEY_IS_MOMENT_WECHAT_BIND_NOTICE, true);
    }
    public static void setQuestionAnswerMatchNoticeShown(Context context) {
        putBoolean(context, KEY_IS_QUESTION_ANSWER_MATCH_NOTICE_SHOWN, true);
    }

    public static boolean isQuestionAnswerMatchNoticeShown(Context context) {
       return getBoolean(context, KEY_IS_QUESTION_ANSWER_MATCH_NOTICE_SHOWN, false);
    }

    public static boolean isImpressionMatchNoticeShown() {
        return getBoolean(ApplicationHelper.getContext(), KEY_IS_IMPRESSION_MATCH_NOTICE_SHOWN, false);
    }

    /**
     * Unlike the guided flags, this key stores "show" rather than "done": it defaults to true, and
     * setQuestionAnswerGuided writes false.
     */
    public static boolean showQuestionAnswerGuide(){
        return getBoolean(ApplicationHelper.getContext(), KEY_SHOW_QUESTION_ANSWER_GUIDE, true);
    }

    public static void setQuestionAnswerGuided(){
        putBoolean(ApplicationHelper.getContext(), KEY_SHOW_QUESTION_ANSWER_GUIDE, false);
    }

    /**
     * Writes the flag through the application context, the same way isImpressionMatchNoticeShown
     * reads it.
     */
    public static void setImpressionMatchNotcieShown() {
        putBoolean(ApplicationHelper.getContext(), KEY_IS_IMPRESSION_MATCH_NOTICE_SHOWN, true);
    }

    private static final String KEY_DISCOVERY_GUIDED = "KEY_DISCOVERY_GUIDED";

    public static boolean isDiscoveryGuided(Context context) {
        return getBoolean(context, KEY_DISCOVERY_GUIDED, false);
    }

    public static void setDiscoveryGuided(Context context) {
        putBoolean(context, KEY_DISCOVERY_GUIDED, true);
    }
}
