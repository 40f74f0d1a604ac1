/*
 * Reads this app's version code from the PackageManager. Flags are 0 because only the version
 * field of the package info is read.
 */
package com.brivivan.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * This app's version code, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
