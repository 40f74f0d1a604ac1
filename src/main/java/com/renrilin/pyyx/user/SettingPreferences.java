/*
 * Reads and writes boolean and integer settings in one private SharedPreferences file. Writes go
 * through a statically cached handle, created from the first context passed to
 * getSharedPreferences. getSetting and getInt instead fetch the file from the given context on
 * each call, but both name the same file. The privacy flag is stored per user, under a key built
 * from the current person id.
 */
package com.renrilin.pyyx.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SettingPreferences {

	public static final String KEY_DISTURB = "disturb"; // 免打扰

	public static final String KEY_NEW_IMP= "new_imp";

	public static final String KEY_NEW_TAG = "new_tag";

	public static final String KEY_SLIDE_SEX = "slide_sex"; // 附近更多佳偶性别

	public static final String KEY_SLIDE_NEARBY = "slide_nearby"; // 附近更多佳偶

	public static final String KEY_NOTIFY_SOUND = "notification_sound";

	public static final String KEY_CHAT_MSG = "chat_message";

	public static final String KEY_PARTICIPATE_IMP = "participate_imp";

	private static final String NAME_SETTING_PREFERENCES = "SETTING_PREFERENCES";

	private static final String KEY_PRIVACY = "privacy_%d";

	private static final String KEY_SHOW_RECOMMEND_WARNING = "showRecommendWarning";

	/**
	 * Filled lazily by getSharedPreferences and then reused for every later call, whatever context
	 * is passed.
	 */
	private static SharedPreferences sSharedPreferences;

	/**
	 * Missing keys read as false.
	 */
	public static boolean getSetting(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				NAME_SETTING_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, false);
	}

	public static boolean getSetting(Context context, String key,
			boolean defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				NAME_SETTING_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		if(sSharedPreferences == null) {
			sSharedPreferences = context.getSharedPreferences(NAME_SETTING_PREFERENCES, Context.MODE_PRIVATE);
		}
		return sSharedPreferences;
	}

	/**
	 * A null context makes this a silent no-op; apply() queues the write asynchronously instead of
	 * committing on this thread.
	 */
	public static void saveSetting(Context context, String key, boolean value) {
		if(context == null) {
			return;
		}
		getSharedPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static void saveSetting(Context context, String key, int value) {
		if(context == null) {
			return;
		}
		getSharedPreferences(context).edit().putInt(key, value).apply();
	}

	/**
	 * True when the current user's privacy flag is set; with no stored value it reads false.
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isOffline(Context context) {
		return getSetting(context, getKeyPrivacy());
	}

	/**
	 * With the %d format, a current person id of 42 yields the key "privacy_42", so each user gets
	 * a separate flag.
	 */
	@SuppressLint("DefaultLocale")
	public static String getKeyPrivacy() {
		return String.format(KEY_PRIVACY, UserPreferences.getCurrentPersonId());
	}

	@SuppressLint("DefaultLocale")
	public static void setOffline(Context context, boolean offline) {
		saveSetting(context, getKeyPrivacy(), offline);
	}

	/**
	 * Defaults to true, so the warning shows until setShowRecommendWarning stores false.
	 */
	public static boolean showRecommendWarning(Context context) {
		return getSetting(context, KEY_SHOW_RECOMMEND_WARNING, true);
	}

	public static void setShowRecommendWarning(Context context, boolean showRecommendWarning) {
		saveSetting(context, KEY_SHOW_RECOMMEND_WARNING, showRecommendWarning);
	}

	/**
	 * Returns the default without reading anything when the context is null.
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		if(context == null) {
			return defaultValue;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SETTING_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, defaultValue);
	}

	public static void saveInt(Context context, String key, int value) {
		if(context == null) {
			return;
		}
		getSharedPreferences(context).edit().putInt(key, value).apply();
	}
}
