package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A page of conversations plus separate anonymous and stranger entries. Either entry is null when
 * absent from the response.
 */
public class ConversationPageData extends PageData<Conversation> {

    @SerializedName("anonymous")
    private SystemNotification mAnonymous;

    @SerializedName("stranger")
    private SystemNotification mStranger;

    public SystemNotification getAnonymous() {
        return mAnonymous;
    }

    public SystemNotification getStranger() {
        return mStranger;
    }
}
