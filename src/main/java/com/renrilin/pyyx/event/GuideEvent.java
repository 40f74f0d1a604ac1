/*
 * Holds one page position, fixed at construction, with no range check.
 */
package com.renrilin.pyyx.event;

/**
 * Posted when the user guide moves to a page; carries the page position.
 */
public class GuideEvent {
    private int mPosition;

    public GuideEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
