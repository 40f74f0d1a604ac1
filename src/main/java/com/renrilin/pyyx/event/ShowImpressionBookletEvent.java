/*
 * Event with one public boolean flag, set by the constructor.
 */
package com.renrilin.pyyx.event;

public class ShowImpressionBookletEvent {

    public boolean mShow;

    public ShowImpressionBookletEvent(boolean show) {
        mShow = show;
    }
}
