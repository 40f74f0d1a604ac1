/*
 * Message carrying a tab position as a plain int; no range is checked here.
 */
package com.renrilin.pyyx.event;

public class ChangeMainActivityTabEvent {
    private int position;

    public ChangeMainActivityTabEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
