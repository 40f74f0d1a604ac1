/*
 * A page of notifications that adds unread counts for the comment, like and related categories to
 * the paging data inherited from PageData.
 */
package com.brivivan.data.model.notification;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.PageData;

/**
 * The bound restricts page items to Notification or a subclass of it.
 */
public class NotificationPage<T extends Notification> extends PageData<T> {

    /**
     * Each counter is a long that reads as 0 when its key is missing.
     */
    @SerializedName("comment_unread_num")
    private long mCommentUnreadNum;
    @SerializedName("like_unread_num")
    private long mLikeUnreadNum;
    @SerializedName("related_unread_num")
    private long mRelatedUnreadNum;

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
