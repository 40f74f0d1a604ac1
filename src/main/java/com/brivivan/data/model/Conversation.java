/*
 * Gson model of one chat conversation: its id, both participants as ChatUser objects, the last
 * message, timestamps and several int flags. The boolean helpers turn those flags into tests, and
 * the timestamp getters turn Dates into Unix seconds.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Conversation {

    @SerializedName("id")
    private long mId;

    @SerializedName("anonymous")
    private int mAnonymous;

    @SerializedName("me")
    private ChatUser mSelf;

    /**
     * Starts as an empty ChatUser, so getToUser does not return null when the object comes from
     * the no-argument constructor and the JSON has no "with" key. mSelf has no such default and
     * may be null.
     */
    @SerializedName("with")
    private ChatUser mToUser = new ChatUser();

    @SerializedName("last_message")
    private Message mLastMessage;

    /**
     * Both dates start at the time the object is built. They keep that value only if the JSON
     * leaves the key out.
     */
    @SerializedName("created_at")
    private Date mCreatedAt = new Date();

    @SerializedName("updated_at")
    private Date mUpdatedAt = new Date();

    @SerializedName("blocked")
    private int mBlocked;
    @SerializedName("blocking")
    private int mBlocking;

    @SerializedName("is_friend")
    private int mIsFriend;

    @SerializedName("am_i_stranger")
    private int mAm_i_stranger;

    @SerializedName("chat_type")
    private int mSpecialType;

    public long getId() {
        return mId;
    }

    /**
     * Only the exact value 1 counts as a friend; 2 or -1 gives false. The block checks below
     * accept any positive value instead.
     */
    public boolean isFriend() {
        return mIsFriend == 1;
    }

    public void setId(long id) {
        mId = id;
    }

    public int getAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(int anonymous) {
        mAnonymous = anonymous;
    }

    public boolean isAnonymous() {
        return mAnonymous == 1;
    }

    public Message getLastMessage() {
        return mLastMessage;
    }

    public ChatUser getSelfUser() {
        return mSelf;
    }

    public ChatUser getToUser() {
        return mToUser;
    }


    /**
     * Converts milliseconds to whole seconds by integer division, dropping any remainder; for
     * example, 1500 ms gives 1. A null date gives 0 instead of throwing.
     */
    public long getCreatedAt() {
        return mCreatedAt == null ? 0 : mCreatedAt.getTime() / 1000;
    }


    public long getUpdatedAt() {
        return mUpdatedAt == null ? 0 : mUpdatedAt.getTime() / 1000;
    }


    public int getBlocked() {
        return mBlocked;
    }

    public void setBlocked(int blocked) {
        mBlocked = blocked;
    }

    public int getBlocking() {
        return mBlocking;
    }

    public void setBlocking(int blocking) {
        mBlocking = blocking;
    }

    /**
     * True for any value above 0, so 1 and 2 both count as blocked; 0 and negative values do not.
     */
    public boolean isBlocked() {
        return mBlocked > 0;
    }

    public boolean isBlocking() {
        return mBlocking > 0;
    }

    public int getAm_i_stranger() {
        return mAm_i_stranger;
    }

    public int getSpecialType() {
        return mSpecialType;
    }

    /**
     * One participant of a conversation as sent in the JSON; its fields have getters but no
     * setters, so values come from deserialization.
     */
    public static class ChatUser {

        @SerializedName("user_id")
        private long mUserId;

        @SerializedName("person_id")
        private long mPersonId;

        @SerializedName("person_key")
        private String mPersonKey;

        @SerializedName("name")
        private String mName;

        @SerializedName("avatar")
        private String mAvatar;

        /**
         * Starts at -1, so a sex value missing from the JSON can be told apart from an explicit 0.
         */
        @SerializedName("sex")
        private int mSex = -1;

        @SerializedName("age")
        private int mAge;

        @SerializedName("im_accid")
        private String mImAccount;

        @SerializedName("anonymous")
        private int mAnonymous;

        public ChatUser() {

        }

        public String getPersonKey() {
            return mPersonKey;
        }

        public int getAge() {
            return mAge;
        }

        public long getUserId() {
            return mUserId;
        }


        public String getName() {
            return mName;

        }

        public String getAvatar() {
            return mAvatar;
        }

        public String getImAccount() {
            return mImAccount;
        }

        public long getPersonId() {
            return mPersonId;
        }

        public int getAnonymous() {
            return mAnonymous;
        }

        public int getSex() {
            return mSex;
        }
    }
}
