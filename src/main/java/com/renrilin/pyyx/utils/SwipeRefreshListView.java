/*
 * Subclasses com.renrilin.pyyx.views.SwipeRefreshListView under this package's name, passing both
 * constructors (code-created and inflated from layout) straight through.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of com.renrilin.pyyx.views.SwipeRefreshListView under this package's name (used by
 * layouts).
 */
public class SwipeRefreshListView extends com.renrilin.pyyx.views.SwipeRefreshListView {

    public SwipeRefreshListView(Context context) {
        super(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
