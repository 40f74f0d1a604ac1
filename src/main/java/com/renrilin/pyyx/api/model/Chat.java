/*
 * Gson wrapper whose JSON holds a single conversation under the chat key.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class Chat {

    @SerializedName("chat")
    private Conversation mConversation;

    public Conversation getConversation() {
        return mConversation;
    }
}
