/*
 * Lets a caller freeze a list's scrolling through setScrollEnabled, which both scroll checks
 * consult before deferring to the platform manager. While the flag is false the manager reports no
 * scrolling in either direction, and layout is unchanged.
 */
package com.brivivan.common.recyclerview;

import android.content.Context;

/**
 * A LinearLayoutManager whose scrolling can be switched off.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    private boolean mScrollEnabled = true;

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so enabling scroll never makes a horizontal manager scroll
        // vertically.
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
