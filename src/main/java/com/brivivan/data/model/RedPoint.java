/*
 * Gson model for a payload of per-category notification entries: single PushResult values for
 * comment answers, friend requests, notifications, self and impression matches, lists of
 * PushResult for friends and friends of friends, a SlideCard, and a list of ChatMessage entries
 * that each carry a chat id, flags and a count. Gson fills the fields from the JSON keys in the
 * annotations, so a key missing from the payload leaves its object field null and its int field 0.
 * Getters return the stored objects and lists themselves, so changes made through them reach this
 * instance.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RedPoint implements Serializable {

    @SerializedName("answer_comment")
    private PushResult mAnswerCommentRequest;
    @SerializedName("friend_request")
    private PushResult mFriendRequest;
    @SerializedName("slide_bar")
    private SlideCard mSliedeBar;
    @SerializedName("foaf")
    private List<PushResult> mFriendOfFriend;
    @SerializedName("friend")
    private List<PushResult> mFriend;
    @SerializedName("self")
    private PushResult mSelf;
    @SerializedName("chat_message")
    private List<ChatMessage> mChatMessages;
    @SerializedName("notification")
    private PushResult mNotification;
    /**
     * Kept as a raw int from the payload; this class gives no meaning to its values, and it reads
     * 0 when the key is absent.
     */
    @SerializedName("upload_contacts_done")
    private int mUploadContactsDone;
    @SerializedName("imp_match")
    private PushResult mImpressionMatch; // 印象匹配

    public PushResult getImpressionMatch() {
        return mImpressionMatch;
    }

    public PushResult getSelf() {
       return mSelf;
    }

    public void setSelf(PushResult self) {
        mSelf = self;
    }

    public PushResult getNotification() {
        return mNotification;
    }

    public void setNotification(PushResult notification) {
        mNotification = notification;
    }

    public List<PushResult> getFriendOfFriend() {
        return mFriendOfFriend;
    }

    public List<PushResult> getFriend() {
        return mFriend;
    }

    public void setFriend(List<PushResult> friend) {
        mFriend = friend;
    }

    public List<ChatMessage> getChatMessages() {
        return mChatMessages;
    }

    public SlideCard getSlideBar() {
        return mSliedeBar;
    }

    public PushResult getFriendRequest() {
        return mFriendRequest;
    }

    public void setFriendRequest(PushResult friendRequest) {
        mFriendRequest = friendRequest;
    }

    public int getUploadContactsDone() {
        return mUploadContactsDone;
    }

    public void setUploadContactsDone(int uploadContactsDone) {
        this.mUploadContactsDone = uploadContactsDone;
    }

    public PushResult getAnswerCommentRequest() {
        return mAnswerCommentRequest;
    }

    /**
     * One chat entry of the payload; anonymous and stranger arrive as ints rather than booleans
     * and pass unchanged through their getters and setters.
     */
    public static class ChatMessage implements Serializable {
        @SerializedName("chat_id")
        private long mChatId;
        @SerializedName("anonymous")
        private int mAnonymous;
        /**
         * Filled from the JSON key num and reached through getNum and setNum rather than names
         * matching the field.
         */
        @SerializedName("num")
        private long mNumber;
        @SerializedName("stranger")
        private int mStranger;

        public long getChatId() {
            return mChatId;
        }

        public void setChatId(long chatId) {
            this.mChatId = chatId;
        }

        public int getAnonymous() {
            return mAnonymous;
        }

        public void setAnonymous(int anonymous) {
            this.mAnonymous = anonymous;
        }

        public long getNum() {
            return mNumber;
        }

        public void setNum(long num) {
            this.mNumber = num;
        }

        public int getStranger() {
            return mStranger;
        }

        public void setStranger(int stranger) {
            this.mStranger = stranger;
        }

    }
}
