/*
 * Immutable event carrying a single int position, fixed at construction.
 */
package com.renrilin.pyyx.event;

public final class MyFriendsTopBarEvent {
    private final int position;

    public MyFriendsTopBarEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
