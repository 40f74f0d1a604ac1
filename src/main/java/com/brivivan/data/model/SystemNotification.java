/*
 * A recursive Gson model in which each node carries two text rows, a title and an unread count,
 * and may hold four child nodes of the same type for impression matches, friend requests,
 * notifications and answer comments. The same class serves the outer summary and every section
 * inside it, so nesting depth is set only by the JSON.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class SystemNotification {

    @SerializedName("first_row")
    private String mFirstRow;

    @SerializedName("second_row")
    private String mSecondRow;

    /**
     * Each child section is null when its key is absent, so callers must check before reading its
     * rows or count.
     */
    @SerializedName("imp_match")
    private SystemNotification mImpressionMatch;

    @SerializedName("friend_request")
    private SystemNotification mFriendRequest;

    @SerializedName("notification")
    private SystemNotification mNotification;

    @SerializedName("title")
    private String mTitle;

    /**
     * A primitive int, so a missing "unread_num" reads as 0.
     */
    @SerializedName("unread_num")
    private int mUnreadNum;

    @SerializedName("answer_comment")
    private SystemNotification mAnswerComment;

    /**
     * The impression-match and answer-comment children have getters only; the other two child
     * sections also have setters.
     */
    public SystemNotification getImpressionMatch() {
        return mImpressionMatch;
    }

    public int getUnreadNum() {
        return mUnreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        mUnreadNum = unreadNum;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getFirstRow() {
        return mFirstRow;
    }

    public void setFirstRow(String firstRow) {
        mFirstRow = firstRow;
    }

    public String getSecondRow() {
        return mSecondRow;
    }

    public void setSecondRow(String secondRow) {
        mSecondRow = secondRow;
    }

    public SystemNotification getNotification() {
        return mNotification;
    }

    public void setNotification(SystemNotification notification) {
        mNotification = notification;
    }

    public SystemNotification getFriendRequest() {
        return mFriendRequest;
    }

    public void setFriendRequest(SystemNotification friendRequest) {
        mFriendRequest = friendRequest;
    }

    public SystemNotification getAnswerComment() {
        return mAnswerComment;
    }
}
