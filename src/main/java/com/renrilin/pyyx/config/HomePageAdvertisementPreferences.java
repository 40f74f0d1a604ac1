/*
 * Stores the last time each advertisement was shown, keyed by its id, in a private
 * SharedPreferences file. Each id has its own key; for example, id 42 is stored under
 * key_advertisement_id42.
 */
package com.renrilin.pyyx.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilin.pyyx.helper.ApplicationHelper;

public class HomePageAdvertisementPreferences {

    private static final String NAME_PREFERENCES = "advertisement_preferences";

    private static final String ADVERTISEMENT_ID = "key_advertisement_id";

    private static SharedPreferences getHomePageAdvertisementPreferences() {
        return ApplicationHelper.getContext().getSharedPreferences(NAME_PREFERENCES, Context
                .MODE_PRIVATE);
    }

    public static void saveAdvertisementShowTime(long id, long lastTime) {
        // apply updates the in-memory values at once and writes to disk in the background.
        getHomePageAdvertisementPreferences().edit().putLong(ADVERTISEMENT_ID +
                id, lastTime)
                .apply();
    }

    public static long getAdvertisementLastShowTime(long id) {
        // Returns 0 for an id that was never saved.
        return getHomePageAdvertisementPreferences().getLong(ADVERTISEMENT_ID + id, 0);
    }
}
