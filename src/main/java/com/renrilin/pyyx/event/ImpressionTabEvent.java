/*
 * Message carrying a tab position as an int, replaceable through a setter; no range check is made.
 */
package com.renrilin.pyyx.event;

public class ImpressionTabEvent {
    private int mPosition;

    public ImpressionTabEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
