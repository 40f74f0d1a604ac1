/*
 * Immutable event carrying a single int position chosen by the poster.
 */
package com.renrilin.pyyx.event;

public class HideProgressEvent {
    private int position;
    public HideProgressEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
