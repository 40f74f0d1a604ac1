/*
 * Carries a single boolean, set in the constructor and read back by isShow.
 */
package com.renrilin.pyyx.event;

public class NotifyDiscoverRedPointEvent {
    private boolean mshow;

    public NotifyDiscoverRedPointEvent(boolean mshow) {
        this.mshow = mshow;
    }

    public boolean isShow() {
        return mshow;
    }
}
