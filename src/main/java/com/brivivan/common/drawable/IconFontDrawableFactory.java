/*
 * Builds IconFontDrawable objects from resource ids. It loads the icon font from assets and
 * resolves the text, color and dimension resources to concrete values. Those values are then
 * passed to IconFontDrawable's builder. The five-argument overload forwards sizeRes as both width
 * and height, which gives a square drawable.
 */
package com.brivivan.common.drawable;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

public class IconFontDrawableFactory {
    /**
     * The path is relative to the app's assets folder, so the font file must be packaged at
     * exactly this location.
     */
    private static final String sIconFontPath = "fonts/iconfont.ttf";

    /**
     * Called once for every drawable built by the overloads below.
     */
    public static Typeface createIconFontTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), sIconFontPath);
    }

    public static IconFontDrawable createIconFontDrawable(Context context, @StringRes int iconTextRes,
                                                          @DimenRes int textSize, @ColorRes int textColorRes,
                                                          @DimenRes int sizeRes) {
        return createIconFontDrawable(context, iconTextRes, textSize, textColorRes, sizeRes, sizeRes);
    }

    public static IconFontDrawable createIconFontDrawable(Context context, @StringRes int iconTextRes
            , @DimenRes int textSizeRes, @ColorRes int textColorRes, @DimenRes int widthRes, @DimenRes int heightRes) {
        CharSequence text = context.getResources().getText(iconTextRes);
        int textColor = ContextCompat.getColor(context, textColorRes);
        // getDimensionPixelSize rounds the text size, while getDimensionPixelOffset truncates the
        // width and height. For example, 10.6px becomes 11 for the text size but 10 for the width.
        int textSize = context.getResources().getDimensionPixelSize(textSizeRes);
        int width = context.getResources().getDimensionPixelOffset(widthRes);
        int height = context.getResources().getDimensionPixelOffset(heightRes);
        IconFontDrawable.IBuilder builder = IconFontDrawable.builder().beginConfig()
                .fontSize(textSize)
                .textColor(textColor)
                .useFont(createIconFontTypeface(context))
                .width(width)
                .height(height)
                .endConfig();
        // toString drops any styling spans from the resource text, so only the glyph characters
        // reach the drawable.
        return builder.build(text.toString(), 0);
    }
}
