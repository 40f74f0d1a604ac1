/*
 * A text view that draws its text in a custom font from the app's assets; all three constructors
 * end in initView.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ImageSearchNumTextView extends AppCompatTextView {

    private final static String sIconFontPath = "fonts/moviescore.ttf";

    public ImageSearchNumTextView(Context context) {
        super(context);
        initView();
    }

    public ImageSearchNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageSearchNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Skipped in the layout editor; otherwise each instance loads its own Typeface from the
        // asset file.
        if (isInEditMode()) return;
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), sIconFontPath);
        setTypeface(typeface);
    }
}
