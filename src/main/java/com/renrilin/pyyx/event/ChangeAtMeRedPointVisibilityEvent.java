/*
 * Message carrying a single show-or-hide flag, fixed at construction and read through isShow.
 */
package com.renrilin.pyyx.event;

public class ChangeAtMeRedPointVisibilityEvent {
    private boolean mShow;

    public boolean isShow() {
        return mShow;
    }

    public ChangeAtMeRedPointVisibilityEvent(boolean show) {
        mShow = show;

    }
}
