/*
 * Passes its two constructors to SwipyRefreshLayout unchanged and adds no behaviour.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * A SwipyRefreshLayout (refresh from the top or bottom) used by the app's lists.
 */
public class PySwipeRefreshLayout extends SwipyRefreshLayout {

    public PySwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument form.
     */
    public PySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
