/*
 * Gson model of a chat conversation between the current user ("me") and another user ("with"),
 * along with the last message and relationship flags. Integer flags from the JSON are read raw
 * through the int getters or turned into booleans through the is* methods. Timestamps are stored
 * as Date values and returned as Unix seconds.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Conversation {

    @SerializedName("id")
    private long mId;

    /**
     * Starts as the construction time, so a response without created_at reports when the object
     * was built. An explicit JSON null still clears it, which is why the getter checks for null.
     */
    @SerializedName("created_at")
    private Date mCreatedAt = new Date();

    @SerializedName("updated_at")
    private Date mUpdatedAt = new Date();

    @SerializedName("me")
    private ChatUser mSelf;

    @SerializedName("chat_type")
    private int mChatType;

    @SerializedName("anonymous")
    private int mAnonymous;

    @SerializedName("last_message")
    private Message mLastMessage;

    /**
     * Starts as an empty ChatUser, so getToUser is non-null unless the JSON sends an explicit null
     * for "with".
     */
    @SerializedName("with")
    private ChatUser mToUser = new ChatUser();

    @SerializedName("is_friend")
    private int mIsFriend;

    @SerializedName("blocked")
    private int mBlocked;

    @SerializedName("blocking")
    private int mBlocking;

    public long getId() {
        return mId;
    }

    /**
     * True only when the flag is exactly 1; a value of 2 reads as not a friend, unlike isBlocked
     * and isBlocking, which accept any positive value.
     */
    public boolean isFriend() {
        return mIsFriend == 1;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public int getAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(int anonymous) {
        this.mAnonymous = anonymous;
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
     * Converts milliseconds to whole seconds with integer division, so a Date of 1999 ms gives 1;
     * a null date gives 0.
     */
    public long getCreatedAt() {
        return (mCreatedAt == null) ? 0 : mCreatedAt.getTime() / 1000;
    }

    public long getUpdatedAt() {
        return (mUpdatedAt == null) ? 0 : mUpdatedAt.getTime() / 1000;
    }

    public int getBlocked() {
        return mBlocked;
    }

    public void setBlocked(int blocked) {
        this.mBlocked = blocked;
    }

    public int getBlocking() {
        return mBlocking;
    }

    public void setBlocking(int blocking) {
        this.mBlocking = blocking;
    }

    /**
     * Any positive value counts as blocked; both 1 and 2 return true, and 0 or a negative value
     * returns false.
     */
    public boolean isBlocked() {
        return mBlocked > 0;
    }

    public boolean isBlocking() {
        return mBlocking > 0;
    }

    public int getChatType() {
        return mChatType;
    }

    /**
     * Read-only view of one participant; the fields are filled only by Gson, and there are no
     * setters.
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

        @SerializedName("age")
        private int mAge;

        /**
         * Defaults to -1, so a response that omits "sex" can be told apart from an explicit 0.
         */
        @SerializedName("sex")
        private int mSex = -1;

        @SerializedName("avatar")
        private String mAvatar;

        @SerializedName("anonymous")
        private int mAnonymous;

        @SerializedName("im_accid")
        private String mImAccount;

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
