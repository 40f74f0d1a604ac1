/*
 * Stores per-user switches, guide flags, counters, timestamps and small JSON strings in one
 * SharedPreferences file named SP_KEY followed by the current user id. Every public getter and
 * setter goes through the typed helpers, and they all go through getPreferencesInstance, which
 * opens the file once and caches it in the static sp field. clear() must run whenever the current
 * user changes; otherwise later reads and writes keep going to the previous user's file. Writes
 * use apply(), so the in-memory values change at once while the disk write happens in the
 * background.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.api.model.AnonymousPerson;
import com.renrilin.pyyx.api.model.GlobalConfigData;
import com.renrilin.pyyx.user.api.model.SexType;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.helper.BannerDataSaveHelper;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.util.StringUtils;

import java.util.Date;

/**
 * 用于存储一些全局开关配置
 */
public class UserConfigSetting {

    /**
     * Log tag passed to PyyxLog; only setHomeNewVersion uses it.
     */
    private final static String TAG = UserConfigSetting.class.getSimpleName();
    /**
     * Prefix of the preferences file name; for example, with user id 42 the file is
     * GLOBAL_SETTING42.
     */
    private static final String SP_KEY = "GLOBAL_SETTING";
    private static final String KEY_IMP_HOME_GUIDED = "KEY_IMP_HOME_GUIDE";
    private static final String KEY_IMAGE_MARK_GUIDED = "KEY_IMAGE_MARK_GUIDED";
    /**
     * Holds the raw JSON string given to saveImageWordList, and getImageWordList returns it
     * unchanged.
     */
    private static final String KEY_SAVE_IMAGE_WORD_DATA = "KEY_SAVE_IMAGE_WORD_DATA";
    private static final String KEY_SHOW_PRAISE_PRAISE_CD_GUIDE = "KEY_SHOW_PRAISE_PRAISE_CD_GUIDE";
    private static final String KEY_SHOW_PRAISE_PRAISE_GUIDE = "KEY_SHOW_PRAISE_PRAISE_GUIDE";
    private static final String KEY_IS_SOUL_ANSWER_NEW_MODE = "KEY_IS_SOUL_ANSWER_NEW_MODE";
    private static final String KEY_IMAGE_SEARCH_GUIDED = "KEY_IMAGE_SEARCH_GUIDED";
    private static final String KEY_IMP_HOME_GUIDE_STEP = "KEY_IMP_HOME_GUIDE_STEP";
    private static final String KEY_VISITOR_COUNT = "KEY_VISITOR_COUNT";
    private static final String KEY_DISCOVER_NOTIFY = "KEY_DISCOVER_NOTIFY";
    private static final String KEY_FIRST_INSTALL_APP = "KEY_FIRST_INSTALL_APP";
    private static final String KEY_IS_HOME_PAGE_NEW = "KEY_IS_HOME_PAGE_NEW";
    private static final String KEY_LAST_CONTACT_SYNC_TIME = "LAST_CONTACT_SYNC_TIME";
    private static final String KEY_CAMERA_PERMISSION = "KEY_CAMERA_PERMISSION";
    private static final String KEY_SHOW_QUESTION_ANSWER_GUIDE = "KEY_SHOW_QUESTION_ANSWER_GUIDE";
    private static final String KEY_IS_WHO_SEE_ME_NOTICED = "is_who_see_me_noticed";
    private static final String KEY_IS_IMPRESSION_MATCH_NOTICE_SHOWN = "is_impression_match_notice_shown";
    private static final String KEY_IS_NEW_FRIEND_NOTICED = "is_new_friend_noticed";
    private static final String KEY_CARD_SLIDE_COUNT = "KEY_CARD_SLIDE_LEFT_COUNT";
    private static final String KEY_IS_QUESTION_ANSWER_MATCH_NOTICE_SHOWN = "is_shown_question_answer_match_notice";
    private static final String KEY_IS_SYSTEM_NOTIFICATION_TIME = "is_system_notification_time";
    private static final String KEY_SHOW_ANSWER_GUIDE = "KEY_SHOW_ANSWER_GUIDE";
    private static final String KEY_SHOW_FRIEND_LIST_GUIDE = "KEY_SHOW_FRIEND_LIST_GUIDE";
    /**
     * Public, unlike most keys, so other classes can read or write this flag directly through
     * getBoolean and putBoolean.
     */
    public static final String KEY_SHOW_RECOMMEND_QUESTION = "key_show_recommend_question";
    private static final String KEY_SHOW_MOMENTS_GUIDE = "KEY_SHOW_MOMENTS_GUIDE";
    private static final String KEY_ANONYMOUS_PERSON = "key_anonymous_person";
    private static final String KEY_OPEN_UPLOAD_STAT = "KEY_OPEN_UPLOAD_STAT";
    private static final String KEY_CURRENT_QUESTION_TAB = "KEY_CURRENT_QUESTION_TAB";
    private static final String KEY_SOUL_QUESTION_TAB = "KEY_SOUL_QUESTION_TAB";
    private static final String KEY_LAST_VISIT_QUESTION_ID = "KEY_LAST_VISIT_QUESTION_ID";
    private static final String KEY_LAST_SEX_TYPE = "KEY_LAST_SEX_TYPE";
    private static final String KEY_IMAGE_ADD_LAST_TIME = "IMAGE_ADD_LAST_TIME";
    private static final String KEY_VERSION_CODE = "key_version_code";
    /**
     * Public for the same reason: callers may use the public boolean helpers with it as well as
     * isAnswerCardMute and setAnswerCardMute.
     */
    public static final String KEY_IS_ANSWER_CARD_MUTE = "KEY_IS_ANSWER_CARD_MUTE";
    private static final String KEY_SHOW_DISLIKE_ANSWER = "KEY_SHOW_DISLIKE_ANSWER";
    private static final String KEY_CHNAGE_WECHAT_DIALOG = "KEY_CHNAGE_WECHAT_DIALOG";
    private static final String KEY_LAST_SHOW_ANSWER_ID = "KEY_LAST_SHOW_ANSWER_ID";
    private static final String KEY_DIC_VERSION = "KEY_DIC_VERSION";

    /**
     * 个推 clientId存储key
     */
    private static final String GETUI_CLIENT_ID = "getuiClientId";

    /**
     * Shared cached handle used by every method; it stays bound to whichever user was current when
     * it was first created, until clear() sets it back to null.
     */
    private static SharedPreferences sp;

    /**
     * Opens the file lazily on first use, so the user id is read only once per cache lifetime; a
     * later call with a different Context, or after a user switch, returns the same cached handle
     * until clear() runs.
     */
    public static SharedPreferences getPreferencesInstance(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_KEY + UserPreferences.getCurrentUserId(),
                    Context.MODE_PRIVATE);
        }

        return sp;
    }

    /**
     * Drops only the cached handle; stored values stay on disk, and the next access reopens the
     * file under the user id that is current at that moment.
     */
    public static void clear() {
        sp = null;
    }

    /**
     * apply() queues the disk write, but a getString right after already sees the new value
     * because the in-memory map is updated first.
     */
    public static void putString(Context context, String key, String value) {
        UserConfigSetting.getPreferencesInstance(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        // A null or empty key returns the caller's default at once, without opening preferences at
        // all.
        if (TextUtils.isEmpty(key)) {
            return def;
        }
        return UserConfigSetting.getPreferencesInstance(context).getString(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // A null or empty key makes the write a silent no-op.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        UserConfigSetting.getPreferencesInstance(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return UserConfigSetting.getPreferencesInstance(context).getBoolean(key, defaultValue);
    }

    /**
     * The private long and int helpers keep the same rule: an empty key returns the default or
     * skips the write.
     */
    private static long getLong(Context context, String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return UserConfigSetting.getPreferencesInstance(context).getLong(key, defaultValue);
    }

    private static void putLong(Context context, String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        UserConfigSetting.getPreferencesInstance(context).edit().putLong(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        UserConfigSetting.getPreferencesInstance(context).edit().putInt(key, value).apply();
    }

    private static int getInt(Context context, String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getPreferencesInstance(context).getInt(key, defaultValue);
    }

    /**
     * 首页是否是新版本
     */
    public static boolean isHomeNewVersion() {
        // Stays false until setUserConfig has stored a value from a GlobalConfigData.
        return UserConfigSetting.getBoolean(ApplicationHelper.getContext(),
                KEY_IS_HOME_PAGE_NEW, false);
    }

    /**
     * Private, and setUserConfig is its only caller, so the flag always reflects the last non-null
     * GlobalConfigData received.
     */
    private static void setHomeNewVersion(boolean isNewVersion) {
        PyyxLog.d(TAG, "home", "setHomeNewVersion isNewVersion=" + isNewVersion);
        putBoolean(ApplicationHelper.getContext(), KEY_IS_HOME_PAGE_NEW, isNewVersion);
    }

    /**
     * A null config returns early and leaves both the banner data and the home flag as they were;
     * otherwise the banner data is saved first, then the home flag.
     */
    public static void setUserConfig(@Nullable GlobalConfigData data) {
        if (data == null) {
            return;
        }
        BannerDataSaveHelper.saveBannerData(data.getBannerData());
        setHomeNewVersion(data.isHomeNewVersion());
    }

    /**
     * 是否是第一次安装应用
     */
    public static boolean isFirstInstallApp(Context context) {
        // The default true makes a fresh file report first install until setFirstInstallApp stores
        // false; because the file is per user, a new user id also starts at true.
        return getBoolean(context, KEY_FIRST_INSTALL_APP, true);
    }

    /**
     * 调用了这个方法之后再调用 #isFirstInstallApp 不会返回 true
     */
    public static void setFirstInstallApp(Context context) {
        putBoolean(context, KEY_FIRST_INSTALL_APP, false);
    }

    /**
     * The guided flags that follow default to false, and their setters only ever write true, so
     * once set they cannot be reset through this class.
     */
    public static boolean isImpHomeGuided() {
        return UserConfigSetting.getBoolean(ApplicationHelper.getContext(), KEY_IMP_HOME_GUIDED, false);
    }

    public static void setImpHomeGuided() {
        putBoolean(ApplicationHelper.getContext(), KEY_IMP_HOME_GUIDED, true);
    }

    public static boolean isImageMarkGuided() {
        return UserConfigSetting.getBoolean(ApplicationHelper.getContext(), KEY_IMAGE_MARK_GUIDED,
                false);
    }

    public static void setImageMarkGuided() {
        putBoolean(ApplicationHelper.getContext(), KEY_IMAGE_MARK_GUIDED, true);
    }

    public static boolean isSoulAnswerNewMode() {
        return UserConfigSetting.getBoolean(ApplicationHelper.getContext(), KEY_IS_SOUL_ANSWER_NEW_MODE,
                false);
    }

    public static void setSoulAnswerMode(boolean flag) {
        putBoolean(ApplicationHelper.getContext(), KEY_IS_SOUL_ANSWER_NEW_MODE, flag);
    }

    public static boolean isShowImageSearchGuided() {
        return UserConfigSetting.getBoolean(ApplicationHelper.getContext(), KEY_IMAGE_SEARCH_GUIDED,
                false);
    }

    public static void setShowImageSearchGuided() {
        putBoolean(ApplicationHelper.getContext(), KEY_IMAGE_SEARCH_GUIDED, true);
    }

    /**
     * Returns -1 when no step has been stored yet.
     */
    public static int getImpHomeGuideStep() {
        return getInt(ApplicationHelper.getContext(), KEY_IMP_HOME_GUIDE_STEP, -1);
    }

    public static void setImpHomeGuideStep(int step) {
        putInt(ApplicationHelper.getContext(), KEY_IMP_HOME_GUIDE_STEP, step);
    }

    /**
     * Returns 0 when nothing has been stored.
     */
    public static int getVisitorCount() {
        return getInt(ApplicationHelper.getContext(), KEY_VISITOR_COUNT, 0);
    }

    public static void setVisitorCount(int count) {
        putInt(ApplicationHelper.getContext(), KEY_VISITOR_COUNT, count);
    }

    public static void saveDiscoverNotify(String notify) {
        putString(ApplicationHelper.getContext(), KEY_DISCOVER_NOTIFY, notify);
    }

    public static String getDiscoverNotify() {
        // Returns an empty string, not null, before any notify text has been saved.
        return UserConfigSetting.getString(ApplicationHelper.getContext(), KEY_DISCOVER_NOTIFY, "");
    }

    /**
     * Returns 0 before any sync time has been saved.
     */
    public static long getLastContactSyncTime(Context context) {
        return getLong(context, KEY_LAST_CONTACT_SYNC_TIME, 0);
    }

    public static void setLastContactSyncTime(Context context, long syncTime) {
        putLong(context, KEY_LAST_CONTACT_SYNC_TIME, syncTime);
    }

    /**
     * Defaults to true, so permission counts as granted until setCameraPermissionGranted stores
     * false.
     */
    public static boolean isCameraPermissionGranted(Context context) {
        return getBoolean(context, KEY_CAMERA_PERMISSION, true);
    }

    public static void setCameraPermissionGranted(Context context, boolean granted) {
        putBoolean(context, KEY_CAMERA_PERMISSION, granted);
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

    /**
     * Returns 0 when the close time has never been recorded.
     */
    public static long getCloseSystemNotificationTime(Context context) {
        return getLong(context, KEY_IS_SYSTEM_NOTIFICATION_TIME, 0);
    }

    public static void setCloseSystemNotificationTime(Context context, long timestamp) {
        putLong(context, KEY_IS_SYSTEM_NOTIFICATION_TIME, timestamp);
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
     * The show-guide keys work the other way round: they default to true and their setters store
     * false, so a guide counts as pending until it has been marked done.
     */
    public static boolean showQuestionAnswerGuide() {
        return getBoolean(ApplicationHelper.getContext(), KEY_SHOW_QUESTION_ANSWER_GUIDE, true);
    }

    public static void setQuestionAnswerGuided() {
        putBoolean(ApplicationHelper.getContext(), KEY_SHOW_QUESTION_ANSWER_GUIDE, false);
    }

    /**
     * Reads, increments and writes back the stored count: with 0 stored, one call stores 1 and a
     * second stores 2; at Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE.
     */
    public static void increaseSlideCount() {
        int count = getSlideCount();
        count++;
        putInt(ApplicationHelper.getContext(), KEY_CARD_SLIDE_COUNT, count);
    }

    public static int getSlideCount() {
        return getInt(ApplicationHelper.getContext(), KEY_CARD_SLIDE_COUNT, 0);
    }

    public static void setImpressionMatchNoticeShown() {
        putBoolean(ApplicationHelper.getContext(), KEY_IS_IMPRESSION_MATCH_NOTICE_SHOWN, true);
    }

    public static boolean showAnswerGuide() {
        return getBoolean(ApplicationHelper.getContext(), KEY_SHOW_ANSWER_GUIDE, true);
    }

    public static void setAnswerGuide() {
        putBoolean(ApplicationHelper.getContext(), KEY_SHOW_ANSWER_GUIDE, false);
    }

    public static boolean showFriendListGuide() {
        return getBoolean(ApplicationHelper.getContext(), KEY_SHOW_FRIEND_LIST_GUIDE, true);
    }

    public static void setFriendListGuided() {
        putBoolean(ApplicationHelper.getContext(), KEY_SHOW_FRIEND_LIST_GUIDE, false);
    }

    public static boolean showMomentsGuide() {
        return getBoolean(ApplicationHelper.getContext(), KEY_SHOW_MOMENTS_GUIDE, true);
    }

    public static void setMomentsGuided() {
        putBoolean(ApplicationHelper.getContext(), KEY_SHOW_MOMENTS_GUIDE, false);
    }

    /**
     * No setter in this class writes this key, but it is public, so other code can set it through
     * putBoolean; until then this reads true.
     */
    public static boolean showRecommendQuestion() {
        return getBoolean(ApplicationHelper.getContext(), KEY_SHOW_RECOMMEND_QUESTION, true);
    }

    public static void setOpenUploadStat(boolean open) {
        putBoolean(ApplicationHelper.getContext(), KEY_OPEN_UPLOAD_STAT, open);
    }

    public static boolean isOpenUploadStat() {
        return getBoolean(ApplicationHelper.getContext(), KEY_OPEN_UPLOAD_STAT, true);    //默认开启
    }

    /**
     * A null person is ignored, so passing null does not erase a previously stored one.
     */
    public static void setAnonymousPerson(AnonymousPerson person) {
        if (person == null) {
            return;
        }
        putString(ApplicationHelper.getContext(), KEY_ANONYMOUS_PERSON, JSONUtils.toJson(person));
    }

    @Nullable
    public static AnonymousPerson getAnonymousPerson() {
        // The default is null, so a missing key and an empty stored string both end in null;
        // otherwise the stored JSON is parsed back into an AnonymousPerson.
        String json = getString(ApplicationHelper.getContext(), KEY_ANONYMOUS_PERSON, null);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSONUtils.parseJSONObject(json, AnonymousPerson.class);
    }

    public static int getCurrentQuestionTabIndex() {
        return getInt(ApplicationHelper.getContext(), KEY_CURRENT_QUESTION_TAB, 0);
    }

    public static void setCurrentQuestionTabIndex(int tabIndex) {
        // Only 0 and 1 are kept; any other index, such as 2 or -1, is stored as 0.
        if (tabIndex < 0 || tabIndex > 1) {
            tabIndex = 0;
        }
        putInt(ApplicationHelper.getContext(), KEY_CURRENT_QUESTION_TAB, tabIndex);
    }

    public static int getSoulQuestionTabIndex() {
        return getInt(ApplicationHelper.getContext(), KEY_SOUL_QUESTION_TAB, 0);
    }

    public static void setSoulQuestionTabIndex(int tabIndex) {
        // Same clamp as setCurrentQuestionTabIndex: out-of-range values become 0.
        if (tabIndex < 0 || tabIndex > 1) {
            tabIndex = 0;
        }
        putInt(ApplicationHelper.getContext(), KEY_SOUL_QUESTION_TAB, tabIndex);
    }

    public static long getLastVisitQuestionId() {
        // Returns 0 when no question id has been saved.
        return getLong(ApplicationHelper.getContext(), KEY_LAST_VISIT_QUESTION_ID, 0L);
    }

    public static void setLastVisitQuestionId(long questionId) {
        putLong(ApplicationHelper.getContext(), KEY_LAST_VISIT_QUESTION_ID, questionId);
    }

    public static SexType getLastSexType() {
        // When no sex type has been stored, the default comes from getCurrentUserOppositeSex: a
        // user with sex 1 gets 0 and one with sex 0 gets 1 until a choice is saved.
        return SexType.toSexType(getInt(ApplicationHelper.getContext(), KEY_LAST_SEX_TYPE, getCurrentUserOppositeSex()));
    }

    // 1 和 0 互为对方性别，其他值返回 -1
    private static int getCurrentUserOppositeSex() {
        int sex = UserPreferences.currentPerson().getSex();
        if (sex == 1) {
            return 0;
        } else if (sex == 0) {
            return 1;
        }
        return -1;
    }

    public static void setLastSexType(SexType sexType) {
        // Stores the int from getValue(), so a null sexType throws NullPointerException.
        putInt(ApplicationHelper.getContext(), KEY_LAST_SEX_TYPE, sexType.getValue());
    }

    public static long getDiscoverLastImageTime() {
        // Returns 0 until setDiscoverLastImageTime has stored a time.
        return getLong(ApplicationHelper.getContext(), KEY_IMAGE_ADD_LAST_TIME, 0);
    }

    public static void setDiscoverLastImageTime(long time) {
        putLong(ApplicationHelper.getContext(), KEY_IMAGE_ADD_LAST_TIME, time);
    }

    /**
     * Compares the hard-coded 25502 with the value stored under KEY_VERSION_CODE and stores 25502
     * when it is larger. With nothing stored, 25502 > 0, so it stores 25502 and returns true;
     * every later call finds the two equal and returns false. The check itself writes, so within
     * one user file only the first caller sees true.
     */
    public static boolean isFirstLogin() {
        long currentCode = 25502;
        long lastCode = getLong(ApplicationHelper.getContext(), KEY_VERSION_CODE, 0L);
        if (currentCode > lastCode) {
            putLong(ApplicationHelper.getContext(), KEY_VERSION_CODE, currentCode);
            return true;
        }
        return false;
    }

    /**
     * The Boolean parameter is unboxed for putBoolean, so null throws NullPointerException;
     * savePraisePraiseGuide and setAnswerCardMute behave the same way.
     */
    public static void savePraisePraiseCDGuide(Boolean isShow) {
        putBoolean(ApplicationHelper.getContext(), KEY_SHOW_PRAISE_PRAISE_CD_GUIDE, isShow);
    }

    public static void saveImageWordList(String json) {
        putString(ApplicationHelper.getContext(), KEY_SAVE_IMAGE_WORD_DATA, json);
    }

    public static String getImageWordList() {
        return UserConfigSetting.getString(ApplicationHelper.getContext(), KEY_SAVE_IMAGE_WORD_DATA, "");
    }

    /**
     * Defaults to true: the guide counts as pending until false has been saved through
     * savePraisePraiseCDGuide.
     */
    public static Boolean isPraisePraiseCDGuide() {
        return UserConfigSetting.getBoolean(ApplicationHelper.getContext(), KEY_SHOW_PRAISE_PRAISE_CD_GUIDE, true);
    }

    public static void savePraisePraiseGuide(Boolean isShow) {
        putBoolean(ApplicationHelper.getContext(), KEY_SHOW_PRAISE_PRAISE_GUIDE, isShow);
    }

    public static Boolean isAnswerCardMute() {
        // The primitive result is boxed, so the returned Boolean is never null.
        return UserConfigSetting.getBoolean(ApplicationHelper.getContext(), KEY_IS_ANSWER_CARD_MUTE, false);
    }

    public static void setAnswerCardMute(Boolean isMute) {
        putBoolean(ApplicationHelper.getContext(), KEY_IS_ANSWER_CARD_MUTE, isMute);
    }

    public static Boolean isPraisePraiseGuide() {
        return UserConfigSetting.getBoolean(ApplicationHelper.getContext(), KEY_SHOW_PRAISE_PRAISE_GUIDE, true);
    }

    /**
     * Null or empty ids are ignored, and any earlier stored id stays in place.
     */
    public static void saveGetuiClientId(String clientId) {
        if (StringUtils.isEmpty(clientId)) {
            return;
        }
        UserConfigSetting.putString(ApplicationHelper.getContext(), GETUI_CLIENT_ID, clientId);
    }

    public static String getGetuiClientId() {
        // Returns null, not an empty string, when no id has been saved.
        return UserConfigSetting.getString(ApplicationHelper.getContext(), GETUI_CLIENT_ID, null);
    }

    /**
     * 保存本地字典版本号
     */
    public static void saveDicVersion(String version) {
        // Same guard as saveGetuiClientId: an empty or null version keeps the stored one.
        if (StringUtils.isEmpty(version)) {
            return;
        }
        UserConfigSetting.putString(ApplicationHelper.getContext(), KEY_DIC_VERSION, version);
    }

    /**
     * 保存上次显示答案句子的Id
     */
    public static void saveLastShowAnswerId(long id) {
        // Paired with getLastShowAnswerId, which returns 0 until an id is saved here.
        putLong(ApplicationHelper.getContext(), KEY_LAST_SHOW_ANSWER_ID, id);
    }

    /**
     * 更换微信的弹层
     * 保存当前弹窗状态
     */
    public static void saveChangeWechatPromptShowDialog(boolean enable) {
        putBoolean(ApplicationHelper.getContext(), KEY_CHNAGE_WECHAT_DIALOG, enable);
    }

    /**
     * 更换微信的弹层
     * 获取当前弹窗状态
     */
    public static boolean isChangeWechatPromptShowDialog() {
        // Reads false until saveChangeWechatPromptShowDialog has written a value.
        return UserConfigSetting.getBoolean(ApplicationHelper.getContext(), KEY_CHNAGE_WECHAT_DIALOG, false);
    }

    /**
     * 获取上次显示答案句子的Id
     */
    public static long getLastShowAnswerId() {
        return getLong(ApplicationHelper.getContext(), KEY_LAST_SHOW_ANSWER_ID, 0L);
    }

    /**
     * 获取本地字典版本号
     */
    public static String getDicVersion() {
        // Returns null when no version has been saved, so callers must handle a missing version.
        return UserConfigSetting.getString(ApplicationHelper.getContext(), KEY_DIC_VERSION, null);
    }

    public static boolean hasShowDislikeAnswerAlertToday() {
        // Reads the timestamp written by showDislikeAnswerAlertToday; with nothing stored it falls
        // back to 0 milliseconds, the epoch, which is then checked like any other date.
        long lastShowTime = getLong(ApplicationHelper.getContext(), KEY_SHOW_DISLIKE_ANSWER, 0L);

        Date lastShowDate = new Date(lastShowTime);
        // The result depends only on whether DateTimeUtils.isToday accepts the stored moment; no
        // other state is consulted.
        return DateTimeUtils.isToday(lastShowDate);
    }

    public static void showDislikeAnswerAlertToday() {
        // Records the current wall-clock time in milliseconds; calling it again on the same day
        // only moves the stamp forward.
        putLong(ApplicationHelper.getContext(), KEY_SHOW_DISLIKE_ANSWER, System.currentTimeMillis());
    }
}
