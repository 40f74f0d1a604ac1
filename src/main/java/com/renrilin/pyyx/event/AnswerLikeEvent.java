/*
 * Read-only message pairing an answer id with a boolean like state, both fixed at construction
 * with no setters.
 */
package com.renrilin.pyyx.event;

public class AnswerLikeEvent {
    private boolean mLike;
    private long mAnswerId;

    public AnswerLikeEvent(boolean like, long answerId) {
        mLike = like;
        mAnswerId = answerId;
    }

    public boolean isLike() {
        return mLike;
    }

    public long getAnswerId() {
        return mAnswerId;
    }
}
