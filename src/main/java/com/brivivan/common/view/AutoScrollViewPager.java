/*
 * Only passes both constructors through, so layouts that name this class get the parent pager's
 * auto-scroll behaviour unchanged.
 */
package com.brivivan.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The auto-scrolling pager of com.renrilin.pyyx.views under this package's name (used by layouts).
 */
public class AutoScrollViewPager extends com.renrilin.pyyx.views.AutoScrollViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
