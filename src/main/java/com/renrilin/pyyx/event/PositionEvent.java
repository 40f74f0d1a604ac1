/*
 * Message carrying an int position in a final field, so it never changes.
 */
package com.renrilin.pyyx.event;

public class PositionEvent {
    private final int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
