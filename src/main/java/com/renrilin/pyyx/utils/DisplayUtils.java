/*
 * Converts dip to pixels by display density and pixels to sp by scaled density. Adding 0.5 before
 * truncating rounds to nearest, e.g. 10dip at density 1.5 gives 15.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
