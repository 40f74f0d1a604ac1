/*
 * Pairs an int list position with a name string, both set once in the constructor and returned
 * unchanged by getters.
 */
package com.renrilin.pyyx.event;

public class UpdateImpressionOwnerNameEvent {
    private int mPosition;
    private String mName;

    public UpdateImpressionOwnerNameEvent(int position, String name) {
        this.mPosition = position;
        this.mName = name;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getName() {
        return mName;
    }
}
