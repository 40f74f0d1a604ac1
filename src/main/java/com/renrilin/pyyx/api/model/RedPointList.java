/*
 * Gson-mapped, Serializable set of eight long counters, each read from its own JSON key and
 * exposed only through getters, so an instance does not change after deserialization. Any key
 * absent from the JSON leaves its counter at 0.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPointList implements Serializable {

    @SerializedName("notification")
    private long mNotification;

    @SerializedName("friend_request")
    private long mFriendRequest;

    @SerializedName("answer_comment")
    private long mAnswerComment;

    @SerializedName("answer_match")
    private long mAnswerMatch;

    @SerializedName("imp_match")
    private long mImpressionMatch;

    /**
     * Chat counts are split over three fields (stranger, anonymous and normal); no total across
     * them is kept here, so a caller must add them.
     */
    @SerializedName("stranger_chat")
    private long mStrangerChat;

    @SerializedName("anonymous_chat")
    private long mAnonymousChat;

    @SerializedName("normal_chat")
    private long mNormalChat;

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
