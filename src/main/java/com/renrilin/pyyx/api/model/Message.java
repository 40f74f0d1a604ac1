/*
 * One chat message as exchanged in JSON: ids, text, type, an optional link, a URL and an is_mine
 * marker, with a getter and a setter for each field.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class Message {
    @SerializedName("id")
    private long mId;

    @SerializedName("chat_id")
    private long mChatId;

    @SerializedName("text")
    private String mText;

    /**
     * created_at is a raw long, not a Date, so any unit conversion happens in the caller.
     */
    @SerializedName("created_at")
    private long mCreatedAt;

    @SerializedName("type")
    private int mType;

    @SerializedName("link")
    private MessageLink mLink;

    @SerializedName("url")
    private String mUrl;

    /**
     * is_mine is stored as an int, so callers compare getIsMine against numbers rather than
     * reading a boolean.
     */
    @SerializedName("is_mine")
    private int mIsMine;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Accessor names keep the JSON spellings chat_id and created_at, while the fields use camel
     * case.
     */
    public long getChat_id() {
        return mChatId;
    }

    public void setChat_id(long chat_id) {
        mChatId = chat_id;
    }

    public String getText() {
        return mText;
    }

    public void setText(String messageText) {
        mText = messageText;
    }

    public long getCreated_at() {
        return mCreatedAt;
    }

    public void setCreated_at(long created_at) {
        mCreatedAt = created_at;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getIsMine() {
        return mIsMine;
    }

    public void setIsMine(int isMine) {
        mIsMine = isMine;
    }

    public MessageLink getLink() {
        return mLink;
    }

    public void setLink(MessageLink link) {
        mLink = link;
    }
}
