/*
 * ViewPager subclass with no added behaviour; both constructors pass straight to ViewPager.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's view pager.
 */
public class PyyxViewPager extends ViewPager {

    public PyyxViewPager(Context context) {
        super(context);
    }

    public PyyxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
