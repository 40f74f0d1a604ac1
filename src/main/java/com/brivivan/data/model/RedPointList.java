/*
 * Gson model of per-category counters, each read as a long from its JSON key, covering comment
 * answers, friend requests, answer and impression matches, notifications and three kinds of chat.
 * It has only getters, so its values come solely from deserialization, and a key absent from the
 * payload leaves its counter at 0.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPointList implements Serializable {

    @SerializedName("answer_comment")
    private long mAnswerComment;
    @SerializedName("friend_request")
    private long mFriendRequest;
    @SerializedName("answer_match")
    private long mAnswerMatch; // 问题匹配
    @SerializedName("notification")
    private long mNotification;
    @SerializedName("imp_match")
    private long mImpressionMatch; // 印象匹配
    /**
     * Chat counts are split into normal, stranger and anonymous buckets, each read from its own
     * key.
     */
    @SerializedName("normal_chat")
    private long mNormalChat;
    @SerializedName("stranger_chat")
    private long mStrangerChat;
    @SerializedName("anonymous_chat")
    private long mAnonymousChat;

    public long getNotification() {
        return mNotification;
    }

    public long getFriendRequest() {
        return mFriendRequest;
    }

    public long getAnswerComment() {
        return mAnswerComment;
    }

    public long getAnswerMatch() {
        return mAnswerMatch;
    }

    public long getImpressionMatch() {
        return mImpressionMatch;
    }

    public long getStrangerChat() {
        return mStrangerChat;
    }

    public long getAnonymousChat() {
        return mAnonymousChat;
    }

    public long getNormalChat() {
        return mNormalChat;
    }
}
