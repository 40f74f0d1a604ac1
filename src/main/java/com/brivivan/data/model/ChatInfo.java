/*
 * Gson-mapped chat identity: the chat id, a friend flag and the chat type.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class ChatInfo {
    @SerializedName("chat_id")
    private long mChatId;
    @SerializedName("is_friend")
    private int mIsFriend;
    @SerializedName("chat_type")
    private int mChatType;

    public long getChatId () {
        return mChatId;
    }

    /**
     * Returns the raw int from is_friend, not a boolean, so callers compare the number themselves.
     */
    public int isFriend() {
        return mIsFriend;
    }

    public int getChatType() {
        return mChatType;
    }
}
