/*
 * Keeps one SiftNearbyPersonSetting as Gson JSON under a single key in a private preferences file.
 * Reading with nothing saved yields a default-constructed setting rather than null.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renrilin.pyyx.api.model.SiftNearbyPersonSetting;

public class SiftPersonSetting {

  private static final String SIFT_PERSON_SETTING = "sift_nearby_setting";

  private static final String KEY = "sift_person_setting";

  public static void saveSiftNearbyPersonSetting(SiftNearbyPersonSetting setting) {
    // apply() updates the in-memory preferences at once and writes to disk asynchronously.
    getSharedPreferences().edit().putString(KEY, new Gson().toJson(setting)).apply();
  }

  public static SiftNearbyPersonSetting getSiftPersonSetting() {
    String json = getSharedPreferences().getString(KEY, null);
    if (json != null) {
      return new Gson()
          .fromJson(json, SiftNearbyPersonSetting.class);
    } else {
      return new SiftNearbyPersonSetting();
    }
  }

  public static SharedPreferences getSharedPreferences() {
    return ApplicationHelper.getContext()
            .getSharedPreferences(SIFT_PERSON_SETTING, Context.MODE_PRIVATE);
  }
}
