/*
 * Keeps per-user app settings, guide flags, counters and timestamps in an Android
 * SharedPreferences file whose name joins a fixed prefix with the current user id. Every accessor
 * goes through getPreferencesInstance, which opens that file once and caches it in a static field.
 * The file in use therefore stays bound to whichever user id was current on the first call, until
 * clear() drops the cache. The typed getters return the caller's default for an empty key, and
 * writes go through apply(). Most feature accessors use AppContext.context, while a few take a
 * Context from the caller.
 */
package com.renrilin.pyyx.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renrilin.common.AppContext;
import com.renrilin.common.AppInfoKt;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.GlobalConfigData;
import com.renrilin.pyyx.user.api.model.SexType;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.util.StringUtils;

import java.util.Date;

/**
 * Holds only static members and is never instantiated; each feature pairs a getter, whose default
 * defines the state before any write, with a setter or flag-marking method.
 */
public class UserConfigSetting {
    private static final String TAG = UserConfigSetting.class.getSimpleName();
    /**
     * Public so callers can read and write this flag through the public getBoolean and putBoolean
     * helpers as well as through isAnswerCardMute.
     */
    public static final String KEY_IS_ANSWER_CARD_MUTE = "KEY_IS_ANSWER_CARD_MUTE";
    private static final String KEY_IS_HOME_PAGE_NEW = "KEY_IS_HOME_PAGE_NEW";
    private static final String SP_KEY = "GLOBAL_SETTING";
    private static final String KEY_FIRST_INSTALL_APP = "KEY_FIRST_INSTALL_APP";
    private static final String KEY_IMP_HOME_GUIDED = "KEY_IMP_HOME_GUIDE";
    private static final String KEY_IMP_HOME_GUIDE_STEP = "KEY_IMP_HOME_GUIDE_STEP";
    private static final String KEY_VISITOR_COUNT = "KEY_VISITOR_COUNT";
    private static final String KEY_DISCOVER_NOTIFY = "KEY_DISCOVER_NOTIFY";
    private static final String KEY_IMAGE_MARK_GUIDED = "KEY_IMAGE_MARK_GUIDED";
    private static final String KEY_IMAGE_SEARCH_GUIDED = "KEY_IMAGE_SEARCH_GUIDED";
    /**
     * The stored key string, not the constant name, decides where the value lives on disk, so
     * changing any of these strings makes previously saved values unreachable.
     */
    private static final String KEY_IS_SOUL_ANSWER_NEW_MODE = "KEY_IS_SOUL_ANSWER_NEW_MODES";

    private static final String KEY_CARD_SLIDE_COUNT = "KEY_CARD_SLIDE_LEFT_COUNT";

    /**
     * Cached handle, opened lazily for the user id current at first access and reset to null by
     * clear().
     */
    private static SharedPreferences sp = null;

    private static final String LAST_CONTACT_SYNC_TIME = "LAST_CONTACT_SYNC_TIME";
    private static final String KEY_CAMERA_PERMISSION = "KEY_CAMERA_PERMISSION";
    private static final String KEY_IS_WHO_SEE_ME_NOTICED = "is_who_see_me_noticed";
    private static final String KEY_IS_NEW_FRIEND_NOTICED = "is_new_friend_noticed";
    private static final String KEY_IS_SYSTEM_NOTIFICATION_TIME = "is_system_notification_time";
    private static final String KEY_IS_QUESTION_ANSWER_MATCH_NOTICE_SHOWN = "is_shown_question_answer_match_notice";
    private static final String KEY_IS_IMPRESSION_MATCH_NOTICE_SHOWN = "is_impression_match_notice_shown";
    private static final String KEY_SHOW_QUESTION_ANSWER_GUIDE = "KEY_SHOW_QUESTION_ANSWER_GUIDE";
    private static final String KEY_SHOW_SOUL_CHAT_GUIDE = "KEY_SHOW_SOUL_CHAT_GUIDE";
    private static final String KEY_SHOW_ANSWER_GUIDE = "KEY_SHOW_ANSWER_GUIDE";
    private static final String KEY_SHOW_FRIEND_LIST_GUIDE = "KEY_SHOW_FRIEND_LIST_GUIDE";
    private static final String KEY_SHOW_MOMENTS_GUIDE = "KEY_SHOW_MOMENTS_GUIDE";
    private static final String KEY_ANONYMOUS_PERSON = "key_anonymous_person";
    private static final String KEY_CURRENT_QUESTION_TAB = "KEY_CURRENT_QUESTION_TAB";
    private static final String KEY_SOUL_QUESTION_TAB = "KEY_SOUL_QUESTION_TAB";
    private static final String KEY_LAST_VISIT_QUESTION_ID = "KEY_LAST_VISIT_QUESTION_ID";
    private static final String KEY_LAST_SEX_TYPE = "KEY_LAST_SEX_TYPE";
    private static final String KEY_IMAGE_ADD_LAST_TIME = "IMAGE_ADD_LAST_TIME";
    private static final String KEY_VERSION_CODE = "key_version_code";
    private static final String KEY_SHOW_PRAISE_PRAISE_CD_GUIDE = "KEY_SHOW_PRAISE_PRAISE_CD_GUIDE";
    private static final String KEY_SAVE_IMAGE_WORD_DATA = "KEY_SAVE_IMAGE_WORD_DATA";
    private static final String KEY_SHOW_PRAISE_PRAISE_GUIDE = "KEY_SHOW_PRAISE_PRAISE_GUIDE";
    private static final String GETUI_CLIENT_ID = "getuiClientId";
    private static final String KEY_DIC_VERSION = "KEY_DIC_VERSION";
    private static final String KEY_LAST_SHOW_ANSWER_ID = "KEY_LAST_SHOW_ANSWER_ID";
    private static final String KEY_CHNAGE_WECHAT_DIALOG = "KEY_CHNAGE_WECHAT_DIALOG";

    private static final String KEY_SHOW_DISLIKE_ANSWER = "KEY_SHOW_DISLIKE_ANSWER";

    public static SharedPreferences getPreferencesInstance(Context context) {
        if (sp == null) {
            // The file name is the prefix plus the user id, so each user gets a separate file. A
            // later change of user id is not noticed while a cached handle exists.
            sp = context.getSharedPreferences(SP_KEY + UserPreferences.getCurrentUserId(), Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static void clear() {
        // Drops only the cached handle and leaves every stored value on disk; the next access
        // reopens the file for whatever user id is then current.
        sp = null;
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        getPreferencesInstance(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // An empty or null key short-circuits to the caller's default without touching the
        // preferences file.
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        return getPreferencesInstance(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            // Writes with an empty or null key are silently dropped.
            return;
        }
        getPreferencesInstance(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        return getPreferencesInstance(context).getBoolean(key, defValue);
    }

    private static long getLong(Context context, String key, long defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        return getPreferencesInstance(context).getLong(key, defValue);
    }

    private static void putLong(Context context, String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPreferencesInstance(context).edit().putLong(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPreferencesInstance(context).edit().putInt(key, value).apply();
    }

    private static int getInt(Context context, String key, int defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        return getPreferencesInstance(context).getInt(key, defValue);
    }

    public static boolean isHomeNewVersion() {
        // Reads false until setUserConfig has stored a value from the global configuration.
        return getBoolean(AppContext.context, KEY_IS_HOME_PAGE_NEW, false);
    }

    private static void setHomeNewVersion(boolean isNewVersion) {
        PyyxLog.d(TAG, "home", "setHomeNewVersion isNewVersion=" + isNewVersion);
        putBoolean(AppContext.context, KEY_IS_HOME_PAGE_NEW, isNewVersion);
    }

    public static void setUserConfig(@Nullable GlobalConfigData globalConfigData) {
        // A null config leaves the previously stored flag unchanged.
        if (globalConfigData == null) {
            return;
        }
        setHomeNewVersion(globalConfigData.isHomeNewVersion());
    }

    public static boolean isFirstInstallApp(Context context) {
        // Defaults to true, so it reads true until setFirstInstallApp stores false for this user's
        // file.
        return getBoolean(context, KEY_FIRST_INSTALL_APP, true);
    }

    public static void setFirstInstallApp(Context context) {
        putBoolean(context, KEY_FIRST_INSTALL_APP, false);
    }

    public static boolean isImpHomeGuided() {
        return getBoolean(AppContext.context, KEY_IMP_HOME_GUIDED, false);
    }

    public static void setImpHomeGuided() {
        putBoolean(AppContext.context, KEY_IMP_HOME_GUIDED, true);
    }

    public static boolean isImageMarkGuided() {
        return getBoolean(AppContext.context, KEY_IMAGE_MARK_GUIDED, false);
    }

    public static void setImageMarkGuided() {
        putBoolean(AppContext.context, KEY_IMAGE_MARK_GUIDED, true);
    }

    public static boolean isSoulAnswerNewMode() {
        return getBoolean(AppContext.context, KEY_IS_SOUL_ANSWER_NEW_MODE, true);
    }

    public static void setSoulAnswerMode(boolean newMode) {
        putBoolean(AppContext.context, KEY_IS_SOUL_ANSWER_NEW_MODE, newMode);
    }

    public static boolean isShowImageSearchGuided() {
        return getBoolean(AppContext.context, KEY_IMAGE_SEARCH_GUIDED, false);
    }

    public static void setShowImageSearchGuided() {
        putBoolean(AppContext.context, KEY_IMAGE_SEARCH_GUIDED, true);
    }

    public static int getImpHomeGuideStep() {
        // The default of -1 lets callers tell that no guide step has been recorded yet, as opposed
        // to step 0.
        return getInt(AppContext.context, KEY_IMP_HOME_GUIDE_STEP, -1);
    }

    public static void setImpHomeGuideStep(int step) {
        putInt(AppContext.context, KEY_IMP_HOME_GUIDE_STEP, step);
    }

    public static int getVisitorCount() {
        return getInt(AppContext.context, KEY_VISITOR_COUNT, 0);
    }

    public static void setVisitorCount(int count) {
        putInt(AppContext.context, KEY_VISITOR_COUNT, count);
    }

    public static void saveDiscoverNotify(String content) {
        putString(AppContext.context, KEY_DISCOVER_NOTIFY, content);
    }

    public static String getDiscoverNotify() {
        return getString(AppContext.context, KEY_DISCOVER_NOTIFY, "");
    }

    public static long getLastContactSyncTime(Context context) {
        return getLong(context, LAST_CONTACT_SYNC_TIME, 0);
    }

    public static void setLastContactSyncTime(Context context, long time) {
        putLong(context, LAST_CONTACT_SYNC_TIME, time);
    }

    public static boolean isCameraPermissionGranted(Context context) {
        // Defaults to true; it reads false only after a false has been written with
        // setCameraPermissionGranted.
        return getBoolean(context, KEY_CAMERA_PERMISSION, true);
    }

    public static void setCameraPermissionGranted(Context context, boolean isCameraPermissionGranted) {
        putBoolean(context, KEY_CAMERA_PERMISSION, isCameraPermissionGranted);
    }

    public static boolean isWhoSeeMeNoticed(Context context) {
        return getBoolean(context, KEY_IS_WHO_SEE_ME_NOTICED, false);
    }

    public static void setWhoSeeMeNoticed(Context context) {
        putBoolean(context, KEY_IS_WHO_SEE_ME_NOTICED, true);
    }

    public static boolean isNewFriendNoticed(Context context) {
        return getBoolean(context, KEY_IS_NEW_FRIEND_NOTICED, false);
    }

    public static void setNewFriendNoticed(Context context) {
        putBoolean(context, KEY_IS_NEW_FRIEND_NOTICED, true);
    }

    public static long getCloseSystemNotificationTime(Context context) {
        return getLong(context, KEY_IS_SYSTEM_NOTIFICATION_TIME, 0L);
    }

    public static void setCloseSystemNotificationTime(Context context, long time) {
        putLong(context, KEY_IS_SYSTEM_NOTIFICATION_TIME, time);
    }

    public static void setQuestionAnswerMatchNoticeShown(Context context) {
        putBoolean(context, KEY_IS_QUESTION_ANSWER_MATCH_NOTICE_SHOWN, true);
    }

    public static boolean isQuestionAnswerMatchNoticeShown(Context context) {
        return getBoolean(context, KEY_IS_QUESTION_ANSWER_MATCH_NOTICE_SHOWN, false);
    }

    public static boolean isImpressionMatchNoticeShown() {
        return getBoolean(AppContext.context, KEY_IS_IMPRESSION_MATCH_NOTICE_SHOWN, false);
    }

    public static boolean showQuestionAnswerGuide() {
        // Unlike the is...Guided flags, the show...Guide flags start true and are cleared to false
        // once the guide has been seen.
        return getBoolean(AppContext.context, KEY_SHOW_QUESTION_ANSWER_GUIDE, true);
    }

    public static boolean isSoulChatGuided() {
        return getBoolean(AppContext.context, KEY_SHOW_SOUL_CHAT_GUIDE, false);
    }

    public static void setQuestionAnswerGuided() {
        putBoolean(AppContext.context, KEY_SHOW_QUESTION_ANSWER_GUIDE, false);
    }

    public static void setSoulChatGuided() {
        putBoolean(AppContext.context, KEY_SHOW_SOUL_CHAT_GUIDE, true);
    }

    public static void increaseSlideCount() {
        // Read-modify-write with no locking: a stored 3 becomes 4, and a missing value counts as
        // 0, so the first call stores 1.
        int count = getSlideCount();
        putInt(AppContext.context, KEY_CARD_SLIDE_COUNT, ++count);
    }

    public static int getSlideCount() {
        return getInt(AppContext.context, KEY_CARD_SLIDE_COUNT, 0);
    }

    public static void setImpressionMatchNoticeShown() {
        putBoolean(AppContext.context, KEY_IS_IMPRESSION_MATCH_NOTICE_SHOWN, true);
    }

    public static boolean showAnswerGuide() {
        return getBoolean(AppContext.context, KEY_SHOW_ANSWER_GUIDE, true);
    }

    public static void setAnswerGuide() {
        putBoolean(AppContext.context, KEY_SHOW_ANSWER_GUIDE, false);
    }

    public static boolean showFriendListGuide() {
        return getBoolean(AppContext.context, KEY_SHOW_FRIEND_LIST_GUIDE, true);
    }

    public static void setFriendListGuided() {
        putBoolean(AppContext.context, KEY_SHOW_FRIEND_LIST_GUIDE, false);
    }

    public static boolean showMomentsGuide() {
        return getBoolean(AppContext.context, KEY_SHOW_MOMENTS_GUIDE, true);
    }

    public static void setMomentsGuided() {
        putBoolean(AppContext.context, KEY_SHOW_MOMENTS_GUIDE, false);
    }

    public static void setAnonymousPerson(AnonymousPerson anonymousPerson) {
        // A null person is ignored, so any earlier stored person remains.
        if (anonymousPerson == null) {
            return;
        }

        // The person is kept as a JSON string and is parsed back by getAnonymousPerson.
        String anonyStr = JSONUtils.toJson(anonymousPerson);
        putString(AppContext.context, KEY_ANONYMOUS_PERSON, anonyStr);
    }

    @Nullable
    public static AnonymousPerson getAnonymousPerson() {
        // The default is null, so both a missing key and an empty stored string return null
        // instead of an object.
        String anonyStr = getString(AppContext.context, KEY_ANONYMOUS_PERSON, null);

        if (StringUtils.isEmpty(anonyStr)) {
            return null;
        }

        return JSONUtils.parseJSONObject(anonyStr, AnonymousPerson.class);
    }

    public static int getCurrentQuestionTabIndex() {
        return getInt(AppContext.context, KEY_CURRENT_QUESTION_TAB, 0);
    }

    public static void setCurrentQuestionTabIndex(int currentQuestionTabIndex) {
        // Only 0 and 1 are stored; any other index, such as 2 or -1, is saved as 0.
        if (currentQuestionTabIndex < 0 || currentQuestionTabIndex > 1) {
            currentQuestionTabIndex = 0;
        }
        putInt(AppContext.context, KEY_CURRENT_QUESTION_TAB, currentQuestionTabIndex);
    }

    public static int getSoulQuestionTabIndex() {
        return getInt(AppContext.context, KEY_SOUL_QUESTION_TAB, 0);
    }

    public static void setSoulQuestionTabIndex(int tabIndex) {
        // Same clamping as the question tab: any value outside 0..1 is stored as 0.
        if (tabIndex < 0 || tabIndex > 1) {
            tabIndex = 0;
        }
        putInt(AppContext.context, KEY_SOUL_QUESTION_TAB, tabIndex);
    }

    public static long getLastVisitQuestionId() {
        return getLong(AppContext.context, KEY_LAST_VISIT_QUESTION_ID, 0);
    }

    public static void setLastVisitQuestionId(long lastVisitQuestionId) {
        putLong(AppContext.context, KEY_LAST_VISIT_QUESTION_ID, lastVisitQuestionId);
    }

    public static SexType getLastSexType() {
        // The default argument is computed on every call, so the current person is looked up even
        // when a value is stored. For example, with no stored value and a current user whose sex
        // is 1, the stored int defaults to 0 and SexType.toSexType(0) is returned.
        return SexType.toSexType(getInt(AppContext.context, KEY_LAST_SEX_TYPE, getCurrentUserOppositeSex()));
    }

    public static int getCurrentUserOppositeSex() {
        // Maps sex 1 to 0 and 0 to 1; any other value yields -1.
        int sex = UserPreferences.currentPerson().getSex();

        switch (sex) {
            case 1:
                return 0;
            case 0:
                return 1;
            default:
                return -1;
        }
    }

    public static void setLastSexType(SexType lastSexType) {
        // The enum is stored as its int value, so a null argument throws NullPointerException.
        putInt(AppContext.context, KEY_LAST_SEX_TYPE, lastSexType.getValue());
    }

    public static long getDiscoverLastImageTime() {
        return getLong(AppContext.context, KEY_IMAGE_ADD_LAST_TIME, 0);
    }

    public static void setDiscoverLastImageTime(long mDiscoverLastImageTime) {
        putLong(AppContext.context, KEY_IMAGE_ADD_LAST_TIME, mDiscoverLastImageTime);
    }

    public static boolean isFirstLogin() {
        // A missing stored code reads as 0, so a fresh install always counts as a first login.
        long currVersionCode = getLong(AppContext.context, KEY_VERSION_CODE, 0);
        long appVersionCode = AppInfoKt.getVersionCode();

        // Returns true only once per version: with stored code 0 and app code 42, it stores 42 and
        // returns true, and the next call compares 42 with 42 and returns false. A lower app code
        // returns false and leaves the stored code as is.
        if (appVersionCode > currVersionCode) {
            putLong(AppContext.context, KEY_VERSION_CODE, AppInfoKt.getVersionCode());
            return true;
        }

        return false;
    }

    public static void savePraisePraiseCDGuide(Boolean praisePraiseCDGuide) {
        // The Boolean is unboxed on the way into putBoolean, so passing null throws
        // NullPointerException. The same applies to savePraisePraiseGuide and setAnswerCardMute.
        putBoolean(AppContext.context, KEY_SHOW_PRAISE_PRAISE_CD_GUIDE, praisePraiseCDGuide);
    }

    public static void saveImageWordList(String jsonString) {
        putString(AppContext.context, KEY_SAVE_IMAGE_WORD_DATA, jsonString);
    }

    public static String getImageWordList() {
        return getString(AppContext.context, KEY_SAVE_IMAGE_WORD_DATA, "");
    }

    public static Boolean isPraisePraiseCDGuide() {
        // Defaults to true, so the guide counts as pending until a false is saved with
        // savePraisePraiseCDGuide.
        return getBoolean(AppContext.context, KEY_SHOW_PRAISE_PRAISE_CD_GUIDE, true);
    }

    public static void savePraisePraiseGuide(Boolean praisePraiseGuide) {
        putBoolean(AppContext.context, KEY_SHOW_PRAISE_PRAISE_GUIDE, praisePraiseGuide);
    }

    public static Boolean isAnswerCardMute() {
        return getBoolean(AppContext.context, KEY_IS_ANSWER_CARD_MUTE, false);
    }

    public static void setAnswerCardMute(Boolean isMute) {
        putBoolean(AppContext.context, KEY_IS_ANSWER_CARD_MUTE, isMute);
    }

    public static Boolean isPraisePraiseGuide() {
        return getBoolean(AppContext.context, KEY_SHOW_PRAISE_PRAISE_GUIDE, true);
    }

    public static void saveGetuiClientId(String clientId) {
        // An empty or null id is ignored, so the last non-empty id stays stored.
        if (StringUtils.isEmpty(clientId)) {
            return;
        }

        putString(AppContext.context, GETUI_CLIENT_ID, clientId);
    }

    public static String getGetuiClientId() {
        // Returns null when no id has ever been saved.
        return getString(AppContext.context, GETUI_CLIENT_ID, null);
    }

    public static void saveDicVersion(String version) {

        // An empty or null version is ignored, so getDicVersion keeps returning the last non-empty
        // version, or null if none was saved.
        if (StringUtils.isEmpty(version)) {
            return;
        }

        putString(AppContext.context, KEY_DIC_VERSION, version);
    }

    public static void saveLastShowAnswerId(long id) {
        // Stored as a long with 0 as the default, so getLastShowAnswerId cannot tell a saved id of
        // 0 from no id.
        putLong(AppContext.context, KEY_LAST_SHOW_ANSWER_ID, id);
    }

    public static void saveChangeWechatPromptShowDialog(boolean isShow) {
        putBoolean(AppContext.context, KEY_CHNAGE_WECHAT_DIALOG, isShow);
    }

    public static boolean isChangeWechatPromptShowDialog() {
        // Defaults to false until saveChangeWechatPromptShowDialog writes a value.
        return getBoolean(AppContext.context, KEY_CHNAGE_WECHAT_DIALOG, false);
    }

    public static long getLastShowAnswerId() {
        return getLong(AppContext.context, KEY_LAST_SHOW_ANSWER_ID, 0);
    }

    public static String getDicVersion() {
        return getString(AppContext.context, KEY_DIC_VERSION, null);
    }


    /**
     * 今日是否已经弹出过不喜欢视图
     */
    public static boolean hasShowDislikeAnswerAlertToday() {
        // Only the last display time is stored, as epoch milliseconds; with nothing stored the
        // check is made against time 0, the epoch start.
        long time = getLong(AppContext.context, KEY_SHOW_DISLIKE_ANSWER, 0L);

        return DateTimeUtils.isToday(new Date(time));
    }

    /**
     * 记录今日已弹出不喜欢视图
     */
    public static void showDislikeAnswerAlertToday() {
        // Overwrites any earlier timestamp with the current wall-clock time, so only the latest
        // display is remembered.
        putLong(AppContext.context, KEY_SHOW_DISLIKE_ANSWER, System.currentTimeMillis());
    }
}
