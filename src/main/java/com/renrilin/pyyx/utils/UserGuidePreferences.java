/*
 * Stores an integer guide step for each key the caller chooses, in one app-wide preferences file
 * that is not split by user; a key that was never written reads as GUIDE_PREFERENCES_NOT_LOAD (0).
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilin.pyyx.helper.ApplicationHelper;

public class UserGuidePreferences {
    public static final int GUIDE_PREFERENCES_NOT_LOAD = 0;
    public static final int GUIDE_PREFERENCES_LOADED = 1;

    private static final String PREFERENCE_KEY = "USER_GUIDE_STEP";

    private static SharedPreferences getSharePreferences() {
        return ApplicationHelper.getContext().
                getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    public static int getCurrentGuideStep(String key) {
        return getSharePreferences().getInt(key, GUIDE_PREFERENCES_NOT_LOAD);
    }

    public static void setGuideStep(String key, int step) {
        // apply makes the step readable at once and saves it to disk in the background.
        getSharePreferences().edit().putInt(key, step).apply();
    }

}
