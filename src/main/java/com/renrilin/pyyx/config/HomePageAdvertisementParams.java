/*
 * Stores the last show time of each advertisement in a private preferences file, keyed by a fixed
 * prefix plus the advertisement id. The constructor sets the static preferences handle that both
 * accessors read, so at least one instance must be constructed before either accessor is called.
 */
package com.renrilin.pyyx.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilin.pyyx.helper.ApplicationHelper;

public class HomePageAdvertisementParams {

    private static final String ADVERTISEMENT_ID = "key_advertisement_id";

    private static final String NAME_PREFERENCES = "advertisement_preferences";

    /**
     * Static, so every instance shares the handle, and each new instance replaces it.
     */
    private static SharedPreferences mSharedPreferences;

    public HomePageAdvertisementParams()
    {
        mSharedPreferences = ApplicationHelper.getContext().getSharedPreferences(NAME_PREFERENCES,
                Context.MODE_PRIVATE);
    }

    public void saveAdvertisementShowTime(long advertisementId,long showTime)
    {
        mSharedPreferences.edit().putLong(ADVERTISEMENT_ID + advertisementId,showTime).apply();
    }

    public long getAdvertisementLastShowTime(long advertisementId)
    {
        // Returns 0 for an id that has never been saved.
        return mSharedPreferences.getLong(ADVERTISEMENT_ID + advertisementId,0);
    }


}
