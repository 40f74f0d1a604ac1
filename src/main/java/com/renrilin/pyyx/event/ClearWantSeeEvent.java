/*
 * Carries a single tag id, set at construction and read back.
 */
package com.renrilin.pyyx.event;

public class ClearWantSeeEvent {
    private long mTagId;

    public ClearWantSeeEvent(long tagId) {
        this.mTagId = tagId;
    }

    public long getTagId() {
        return mTagId;
    }
}
