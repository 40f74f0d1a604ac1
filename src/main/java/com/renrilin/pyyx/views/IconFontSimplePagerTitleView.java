/*
 * A MagicIndicator pager title view whose text is drawn with an icon font loaded from the app's
 * assets in each constructor call, skipped in the layout editor.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class IconFontSimplePagerTitleView extends SimplePagerTitleView {
    private final static String sIconFontPath = "fonts/iconfont.ttf";
    public IconFontSimplePagerTitleView(Context context) {
        super(context);
        if (isInEditMode()) return;
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), sIconFontPath);
        setTypeface(typeface);
    }
}
