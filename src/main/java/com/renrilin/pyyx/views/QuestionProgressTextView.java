/*
 * A text view that renders its text with a custom font from the app's assets, set up by initView
 * in all three constructors.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class QuestionProgressTextView extends AppCompatTextView {

    private final static String sIconFontPath = "fonts/questionprogress.ttf";

    public QuestionProgressTextView(Context context) {
        super(context);
        initView();
    }

    public QuestionProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Nothing is loaded in the layout editor; elsewhere every instance builds its own Typeface
        // from the asset file.
        if (isInEditMode()) return;
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), sIconFontPath);
        setTypeface(typeface);
    }
}
