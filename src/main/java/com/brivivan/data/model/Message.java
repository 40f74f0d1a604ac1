/*
 * Gson-mapped chat message with id, chat id, text, creation time, type, URL, is_mine flag and a
 * link. The creation time is a raw long, not a Date. The mine flag is a raw int, not a boolean.
 * Every field has both a getter and a setter.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.api.model.MessageLink;

public class Message {

    /**
     * Returns the chat_id field.
     */
    public long getChat_id() {
        return mChatId;
    }

    public void setChat_id(long chat_id) {
        this.mChatId = chat_id;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    @SerializedName("id")
    private long mId;

    @SerializedName("chat_id")
    private long mChatId;

    @SerializedName("text")
    private String mText;

    /**
     * Kept as the raw number from the JSON; no conversion is done here.
     */
    @SerializedName("created_at")
    private long mCreatedAt;

    @SerializedName("type")
    private int mType;

    @SerializedName("url")
    private String mUrl;

    /**
     * Raw integer from is_mine, returned unchanged with no boolean test.
     */
    @SerializedName("is_mine")
    private int mIsMine;

    @SerializedName("link")
    private MessageLink mLink;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public long getCreated_at() {
        return mCreatedAt;
    }

    public void setCreated_at(long created_at) {
        this.mCreatedAt = created_at;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public int getIsMine() {
        return mIsMine;
    }

    public void setIsMine(int mIsMine) {
        this.mIsMine = mIsMine;
    }

    public MessageLink getLink() {
        return mLink;
    }

    public void setLink(MessageLink mLink) {
        this.mLink = mLink;
    }
}
