/*
 * Forwards every call unchanged to the common DisplayHelper of the same name, so callers in this
 * package can convert dp to pixels and read screen, status bar and virtual-key sizes without
 * importing it.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;

/**
 * The screen helper of com.renrilin.common.helper under this package's name.
 */
public class DisplayHelper {

    public static int dp2px(float dp) {
        return com.renrilin.common.helper.DisplayHelper.dp2px(dp);
    }

    public static int dp2px(int dp) {
        return com.renrilin.common.helper.DisplayHelper.dp2px(dp);
    }

    public static int getWidthPixels() {
        return com.renrilin.common.helper.DisplayHelper.getWidthPixels();
    }

    public static int getHeightPixels() {
        return com.renrilin.common.helper.DisplayHelper.getHeightPixels();
    }

    public static int getStatusBarHeight() {
        return com.renrilin.common.helper.DisplayHelper.getStatusBarHeight();
    }

    public static boolean checkDeviceHasVirtualKey(Context context) {
        return com.renrilin.common.helper.DisplayHelper.checkDeviceHasVirtualKey(context);
    }

    public static int getVirtualKeyHeight(Context context) {
        return com.renrilin.common.helper.DisplayHelper.getVirtualKeyHeight(context);
    }
}
