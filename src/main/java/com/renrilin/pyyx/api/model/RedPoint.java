/*
 * Gson-mapped, Serializable payload that groups single PushResult entries, PushResult lists, a
 * SlideCard, a list of per-chat ChatMessage entries and an int flag. Each field is filled from its
 * own JSON key and read through a getter. Only some fields have setters, so the rest change only
 * through deserialization. Nothing here checks content, so any key missing from the JSON leaves
 * its object or list field null and the int at 0.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RedPoint implements Serializable {

    @SerializedName("self")
    private PushResult mSelf;

    @SerializedName("foaf")
    private List<PushResult> mFriendOfFriend;

    @SerializedName("friend")
    private List<PushResult> mFriend;

    /**
     * Exposed through getSlideBar; the field's spelling differs from the getter name.
     */
    @SerializedName("slide_bar")
    private SlideCard mSliedeBar;

    @SerializedName("imp_match")
    private PushResult mImpressionMatch;

    @SerializedName("notification")
    private PushResult mNotification;

    @SerializedName("friend_request")
    private PushResult mFriendRequest;

    @SerializedName("chat_message")
    private List<ChatMessage> mChatMessages;

    /**
     * Kept as a raw int from JSON; the class gives its values no meaning, and it stays 0 when the
     * key is absent.
     */
    @SerializedName("upload_contacts_done")
    private int mUploadContactsDone;

    @SerializedName("answer_comment")
    private PushResult mAnswerCommentRequest;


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
        mUploadContactsDone = uploadContactsDone;
    }

    public PushResult getAnswerCommentRequest() {
        return mAnswerCommentRequest;
    }

    /**
     * Entry of the chat_message list, mapping a chat id, two int flags and a long count; setters
     * let the client change these after deserialization.
     */
    public static class ChatMessage implements Serializable {

        @SerializedName("chat_id")
        private long mChatId;

        /**
         * Both flags are plain ints, not booleans, and this class assigns no meaning to their
         * values.
         */
        @SerializedName("anonymous")
        private int mAnonymous;

        @SerializedName("stranger")
        private int mStranger;

        /**
         * Exposed as getNum and setNum although the field is named mNumber.
         */
        @SerializedName("num")
        private long mNumber;

        public long getChatId() {
            return mChatId;
        }

        public void setChatId(long chatId) {
            mChatId = chatId;
        }

        public int getAnonymous() {
            return mAnonymous;
        }

        public void setAnonymous(int anonymous) {
            mAnonymous = anonymous;
        }

        public long getNum() {
            return mNumber;
        }

        public void setNum(long num) {
            mNumber = num;
        }

        public int getStranger() {
            return mStranger;
        }

        public void setStranger(int stranger) {
            mStranger = stranger;
        }
    }
}
