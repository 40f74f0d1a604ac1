/*
 * Holds one int position, set once in the constructor and read back through its only getter.
 */
package com.renrilin.pyyx.event;

public class ChangePositionWhenRecommendPersonDestroyEvent {
    private int mInnerPosition;

    public ChangePositionWhenRecommendPersonDestroyEvent(int innerPosition) {
        this.mInnerPosition = innerPosition;
    }

    public int getInnerPosition() {
        return mInnerPosition;
    }
}
