/*
 * Forwards all three constructors, including the defStyleAttr one, to the parent view. Inflating
 * this class from XML therefore behaves exactly like the parent, and no state is added.
 */
package com.brivivan.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The icon font text view of com.renrilin.widget under this package's name (used by layouts).
 */
public class IconFontTextView extends com.renrilin.widget.IconFontTextView {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
