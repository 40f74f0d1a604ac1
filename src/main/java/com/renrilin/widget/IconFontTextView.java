/*
 * Sets a TextView's typeface to an icon font read from assets. All three constructors run
 * initView, which loads the font on first use and reuses it for every later instance.
 */
package com.renrilin.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView drawn with the icon font from assets, so its text shows icon glyphs.
 */
public class IconFontTextView extends AppCompatTextView {

    /**
     * Path relative to the app's assets folder.
     */
    private static final String sIconFontPath = "fonts/iconfont.ttf";
    /**
     * Loaded lazily on the first initView call and then shared.
     */
    private static Typeface sTypeface;

    public IconFontTextView(Context context) {
        super(context);
        initView();
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout editor preview skips asset loading and shows the default font.
        if (isInEditMode()) return;
        // The font is loaded once and shared by every instance.
        if (sTypeface == null) {
            // The application context's assets are used so the static Typeface holds no activity.
            sTypeface = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), sIconFontPath);
        }
        setTypeface(sTypeface);
    }
}
