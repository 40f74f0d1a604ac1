package com.renrilin.common.permission;

import android.content.Context;

/**
 * The permission helpers of com.renrilin.pyyx.utils.PermissionUtils under this package's name.
 */
public class PermissionUtils {

    public static boolean hasReadContactPermission(Context context) {
        return com.renrilin.pyyx.utils.PermissionUtils.hasReadContactPermission(context);
    }

    public static boolean isAndroidM() {
        return com.renrilin.pyyx.utils.PermissionUtils.isAndroidM();
    }

    public static boolean isMIUI() {
        return com.renrilin.pyyx.utils.PermissionUtils.isMIUI();
    }

    public static void startPermissionManagerIntent(Context context) {
        com.renrilin.pyyx.utils.PermissionUtils.startPermissionManagerIntent(context);
    }

    public static boolean isIntentAvailable(Context context, String action) {
        return com.renrilin.pyyx.utils.PermissionUtils.isIntentAvailable(context, action);
    }
}
