/*
 * Subclasses com.brivivan.common.view.LoadingView without change, passing all three constructor
 * forms through.
 */
package com.renrilin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The loading circles of com.brivivan.common.view under this package's name (used by layouts).
 */
public class LoadingView extends com.brivivan.common.view.LoadingView {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
