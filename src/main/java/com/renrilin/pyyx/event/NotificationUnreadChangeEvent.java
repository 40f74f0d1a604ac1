/*
 * Message bundling three unread counts, for comments, likes and related items, into one snapshot
 * fixed at construction.
 */
package com.renrilin.pyyx.event;

public class NotificationUnreadChangeEvent {
    /**
     * Counts are longs with no check, so zero or negative values pass through unchanged.
     */
    private long mCommentUnreadNum;
    private long mLikeUnreadNum;
    private long mRelatedUnreadNum;

    public NotificationUnreadChangeEvent(long commentUnreadNum, long likeUnreadNum, long relatedUnreadNum) {
        mCommentUnreadNum = commentUnreadNum;
        mLikeUnreadNum = likeUnreadNum;
        mRelatedUnreadNum = relatedUnreadNum;
    }

    public long getCommentUnreadNum() {
        return mCommentUnreadNum;
    }

    public long getLikeUnreadNum() {
        return mLikeUnreadNum;
    }

    public long getRelatedUnreadNum() {
        return mRelatedUnreadNum;
    }
}
