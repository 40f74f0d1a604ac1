/*
 * Converts dp and sp values to pixels with the display metrics of the context's resources; sp also
 * follows the user's font scale.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimenUtils {

	public static float dipToPix(Context context,float dip) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, dm);
	}

	public static float spToPix(Context context,float sp) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm);
	}
}
