/*
 * Builds the like-icon drawables, one per color in LIKE_COLORS and in the same order, all sized by
 * the dp_18 dimension resource. Index 0 uses the plain like glyph and every later index uses the
 * highlighted glyph. Drawing goes through IconFontDrawableFactory with the application context
 * from ApplicationHelper.
 */
package com.renrilin.pyyx.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ApplicationHelper;

public class LikeDrawableFactory {
    /**
     * Each entry's position becomes its drawable's position in createNormalDrawables' result, and
     * position 0 is the only one drawn with the plain glyph.
     */
    private static final int[] LIKE_COLORS = new int[]{
            R.color.h2,
            R.color.red_1_40,
            R.color.red_1_60,
            R.color.r2};

    public static Drawable[] createNormalDrawables() {
        // size is a dimension resource id, not pixels, and the same id is passed in both size
        // positions.
        int size = R.dimen.dp_18;
        Drawable[] result = new Drawable[LIKE_COLORS.length];
        for (int i = 0; i < LIKE_COLORS.length; ++i) {
            if (0 == i) {
                result[i] = createColorlessDrawable(size, LIKE_COLORS[i]);
            } else {
                result[i] = createColorfulDrawable(size, LIKE_COLORS[i]);
            }
        }

        return result;
    }

    private static Drawable createColorlessDrawable(@DimenRes int size, @ColorRes int color) {
        return IconFontDrawableFactory.createIconFontDrawable(
                ApplicationHelper.getContext(),
                R.string.icon_like,
                size,
                color,
                size
        );
    }

    private static Drawable createColorfulDrawable(@DimenRes int size, @ColorRes int color) {
        return IconFontDrawableFactory.createIconFontDrawable(
                ApplicationHelper.getContext(),
                R.string.icon_like_hl,
                size,
                color,
                size
        );
    }
}
