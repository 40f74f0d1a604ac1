/*
 * Serializable Gson model of a friend request: id, title, text, source, highlight lists, type,
 * state, add time, and sender and receiver people. State and type are plain ints with public
 * constants for their known codes. Most fields also have setters, so the object can be changed
 * after parsing.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendRequest implements Serializable {

    /**
     * The state constants are 1, 2 and 3. The field they relate to is an unchecked int that
     * defaults to 0, which matches none of them.
     */
    public static final int FRIEND_APPLY_STATE_WAIT = 1;
    public static final int FRIEND_APPLY_STATE_ACCEPTED = 2;
    public static final int FRIEND_APPLY_STATE_DENIED = 3;

    /**
     * Receiver is 1 and sponsor is 2. mType is an unchecked int, so a missing "type" key leaves 0.
     */
    public static final int FRIEND_APPLY_TYPE_RECEIVER = 1;
    public static final int FRIEND_APPLY_TYPE_SPONSOR = 2;

    @SerializedName("id")
    private long mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("text")
    private String mText;

    @SerializedName("from")
    private String mFrom = "";

    /**
     * These two lists have no default and may be null when their keys are missing.
     */
    @SerializedName("title_highlight")
    private List<String> mTitleHighlight;

    @SerializedName("from_highlight")
    private List<String> mFromHighlight;

    @SerializedName("type")
    private int mType;

    @SerializedName("state")
    private int mState;

    /**
     * Empty string by default, so getAddTime returns "" rather than null when the key is missing.
     * It has no setter.
     */
    @SerializedName("add_time")
    private String mAddTime = "";

    /**
     * Sender and receiver start as empty Person objects, but setSender and setReceiver accept
     * null, after which the getters return null.
     */
    @SerializedName("sender")
    private Person mSender = new Person();
    @SerializedName("receiver")
    private Person mReceiver = new Person();

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public List<String> getTitleHighlight() {
        return mTitleHighlight;
    }

    public void setTitleHighlight(List<String> titleHighlight) {
        mTitleHighlight = titleHighlight;
    }

    public List<String> getFromHighlight() {
        return mFromHighlight;
    }

    public void setFromHighlight(List<String> fromHighlight) {
        mFromHighlight = fromHighlight;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public String getAddTime() {
        return mAddTime;
    }

    public Person getSender() {
        return mSender;
    }

    public void setSender(Person sender) {
        mSender = sender;
    }

    public Person getReceiver() {
        return mReceiver;
    }

    public void setReceiver(Person receiver) {
        mReceiver = receiver;
    }
}
