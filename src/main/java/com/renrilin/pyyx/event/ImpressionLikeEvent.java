package com.renrilin.pyyx.event;

/**
 * Event with one flag, true when the impression is liked.
 */
public class ImpressionLikeEvent {

    private boolean mLike;

    public ImpressionLikeEvent(boolean like) {
        this.mLike = like;
    }

    /**
     * @return true if like the impression
     */
    public boolean isLike() {
        return this.mLike;
    }
}
