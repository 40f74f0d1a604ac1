/*
 * Gson wrapper for the conversation list under the chats key; the field stays null when the key is
 * absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatList {

    @SerializedName("chats")
    private List<Conversation> mConversationList;

    public List<Conversation> getConversationList() {
        return mConversationList;
    }
}
