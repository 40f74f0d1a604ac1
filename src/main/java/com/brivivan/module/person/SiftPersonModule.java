/*
 * Persists one SiftNearbyPersonSetting as a JSON string in a private SharedPreferences file and
 * reads it back. Both public methods first call getSharedPreferences, which opens the file on
 * first use and caches it in mSp, so the Context is only used for that one lookup.
 */
package com.brivivan.module.person;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivan.data.model.SiftNearbyPersonSetting;
import com.brivivan.data.type.GsonConverter;
import com.brivivan.module.IModule;

public class SiftPersonModule implements IModule {


    /**
     * Key of the JSON entry; SIFT_PERSON_SETTING names the preferences file itself.
     */
    private static final String KEY = "sift_person_setting";
    private static final String SIFT_PERSON_SETTING = "sift_nearby_setting";

    private Context mContext;
    private SharedPreferences mSp;

    public SiftPersonModule(Context context) {
        mContext = context;
    }

    public void saveSiftNearbyPersonSetting(SiftNearbyPersonSetting siftNearbyPersonSetting) {
        getSharedPreferences();
        mSp.edit().putString(KEY, GsonConverter.createGson().toJson(siftNearbyPersonSetting)).apply();
    }

    public SiftNearbyPersonSetting getSiftPersonSetting() {
        getSharedPreferences();
        String jsonString = mSp.getString(KEY, null);
        // Nothing saved yet gives a fresh default setting, so callers never receive null from this
        // path.
        if (jsonString == null) {
            return new SiftNearbyPersonSetting();
        } else {
            return GsonConverter.createGson().fromJson(jsonString, SiftNearbyPersonSetting.class);
        }
    }

    private void getSharedPreferences() {
        if (mSp == null) {
            mSp = mContext.getSharedPreferences(SIFT_PERSON_SETTING, Context.MODE_PRIVATE);
        }
    }

    @Override
    public void cancelAllExecuteTask() {

    }
}
