/*
 * Immutable event carrying one int count, set at construction.
 */
package com.renrilin.pyyx.event;

public class RefreshResonanceMeNumEvent {
    private int mNum;

    public RefreshResonanceMeNumEvent(int num) {
        mNum = num;
    }

    public int getNum() {
        return mNum;
    }
}
