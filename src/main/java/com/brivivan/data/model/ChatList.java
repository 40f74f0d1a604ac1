/*
 * Wraps the list of conversations returned under the "chats" key; it is null when the key is
 * missing.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatList {
    @SerializedName("chats")
    private List<Conversation> mConversationList;

    public List<Conversation> getConversationList() {
        return mConversationList;
    }
}
