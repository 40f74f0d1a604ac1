/*
 * Detects an app upgrade. init compares the installed version code with the one saved last time in
 * private preferences, then saves the installed code and caches the result that isNewVersion
 * returns, so isNewVersion reads false until init has run.
 */
package com.renrilin.pyyx.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivan.sdk.util.PackageUtils;

public class VersionHelper {
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_VERSION = "version";

    private static boolean mIsNewVersion = false;

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_VERSION, Context.MODE_PRIVATE);
        // On a first install nothing is stored, so the default 0 makes any positive installed code
        // count as new.
        int oldVersionCode = sp.getInt(KEY_VERSION_CODE, 0);
        int currentVersionCode = PackageUtils.getVersionCode(context);
        mIsNewVersion = currentVersionCode > oldVersionCode;
        sp.edit().putInt(KEY_VERSION_CODE, currentVersionCode).commit();
    }

    public static boolean isNewVersion() {
        return mIsNewVersion;
    }
}
