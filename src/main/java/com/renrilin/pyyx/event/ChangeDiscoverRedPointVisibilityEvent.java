/*
 * Immutable event carrying a single show or hide flag, set at construction.
 */
package com.renrilin.pyyx.event;

public class ChangeDiscoverRedPointVisibilityEvent {
    private boolean mIsShow;

    public ChangeDiscoverRedPointVisibilityEvent(boolean isShow) {
        mIsShow = isShow;
    }

    public boolean getIsShow() {
        return mIsShow;
    }
}
