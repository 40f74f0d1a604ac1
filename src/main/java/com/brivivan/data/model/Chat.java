/*
 * Wraps the single conversation that the server returns under the "chat" key.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class Chat {
    @SerializedName("chat")
    private Conversation mConversation;

    public Conversation getConversation() {
        return mConversation;
    }
}
