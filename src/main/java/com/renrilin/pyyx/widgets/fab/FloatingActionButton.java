/*
 * Subclasses the design library's FloatingActionButton without change, passing all three
 * constructor forms through.
 */
package com.renrilin.pyyx.widgets.fab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design library's floating action button under this package's name (used by layouts).
 */
public class FloatingActionButton extends android.support.design.widget.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets a caller pass a default style attribute straight to the design library's button.
     */
    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
