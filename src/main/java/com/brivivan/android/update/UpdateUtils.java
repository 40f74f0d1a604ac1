/*
 * Hands out one shared instance through getInstance, with integer constants naming manual,
 * automatic and forced update checks to pass to update as checkUpdateType.
 */
package com.brivivan.android.update;

import android.content.Context;

public class UpdateUtils {

    public static final int CHECK_MANUAL = 0;       // 手动检测升级
    public static final int CHECK_AUTO = 1;         // 自动检测升级
    public static final int CHECK_FORCE = 2;        // 强制检测升级

    private static UpdateUtils instance = null;

    private UpdateUtils() {
    }

    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance.
     */
    public synchronized static UpdateUtils getInstance() {
        if (instance == null) {
            instance = new UpdateUtils();
        }
        return instance;
    }

    public void update(Context mContext, int checkUpdateType) {
    }

    public static void destroy() {
    }
}
