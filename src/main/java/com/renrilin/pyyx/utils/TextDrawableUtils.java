/*
 * Builds square TextDrawable badges that show the first character of a text, with the size given
 * in dp and converted to pixels. The first method takes its fill colour from the library's
 * material palette keyed on the text. The other two resolve text and fill colours from colour
 * resources and add a border of width 4. They differ only in shape: a circle versus a rectangle
 * with a 5 dp corner radius. All three read substring(0, 1), so the text must be non-empty.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.support.annotation.ColorRes;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

/**
 * 根据文字首字生成圆形/圆角矩形的TextDrawable
 */
public class TextDrawableUtils {

    /**
     * text must be non-empty, or substring throws. The colour comes from the text, so the
     * same text gets the same colour.
     */
    public static TextDrawable generateRoundDrawable(Context context, String text, int widthDp) {
        ColorGenerator generator = ColorGenerator.MATERIAL; // 统一材料风格颜色
        int color = generator.getColor(text); // 根据文字获得背景色

        String firstChar = text.substring(0, 1);
        // The (int) cast truncates the converted size, so 40.5 px becomes 40.
        int width = (int) DimenUtils.dipToPix(context, widthDp);

        return TextDrawable.builder().beginConfig().width(width).height(width).endConfig().round().build(firstChar, color);
    }

    public static TextDrawable generateRoundDrawable(Context context, String text, int widthDp,
                                                     @ColorRes int textColor, @ColorRes int borderColor) {
        String firstChar = text.substring(0, 1);
        int width = (int) DimenUtils.dipToPix(context, widthDp);
        int mTextColor = context.getResources().getColor(textColor); // 字体色
        // Despite its name, this resolved colour is passed to build() as the fill colour of the
        // shape.
        int mBorderColor = context.getResources().getColor(borderColor); // 背景色

        return TextDrawable.builder()
                .beginConfig()
                .textColor(mTextColor)
                .withBorder(4)
                .width(width)
                .height(width)
                .endConfig()
                .round()
                .build(firstChar, mBorderColor);
    }

    public static TextDrawable generateRectDrawable(Context context, String text, int widthDp,
                                                    @ColorRes int textColor, @ColorRes int borderColor) {
        String firstChar = text.substring(0, 1);
        int width = (int) DimenUtils.dipToPix(context, widthDp);
        int mTextColor = context.getResources().getColor(textColor); // 字体色
        int mBorderColor = context.getResources().getColor(borderColor); // 背景色
        // The corner radius is fixed at 5 dp and does not scale with widthDp.
        int radius = (int) DimenUtils.dipToPix(context, 5F);

        return TextDrawable.builder()
                .beginConfig()
                .textColor(mTextColor)
                .withBorder(4)
                .width(width)
                .height(width)
                .endConfig()
                .roundRect(radius)
                .build(firstChar, mBorderColor);
    }
}
