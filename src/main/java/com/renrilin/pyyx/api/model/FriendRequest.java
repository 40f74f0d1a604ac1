/*
 * Serializable Gson model of one friend request between a sender and a receiver Person. Its
 * integer type says which side the current user is on, and its state tracks whether the request is
 * waiting, accepted or denied, using the constants declared here. The highlight lists go with the
 * title and the "from" text and are filled only when the server includes them.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Person;

import java.io.Serializable;
import java.util.List;

public class FriendRequest implements Serializable {

    /**
     * Values for mType: 1 when this user received the request, 2 when this user sent it.
     */
    public static final int FRIEND_APPLY_TYPE_RECEIVER = 1;
    public static final int FRIEND_APPLY_TYPE_SPONSOR = 2;

    /**
     * Values for mState: 1 waiting, 2 accepted, 3 denied. Other values from the server are stored
     * as they are, since nothing here checks them.
     */
    public static final int FRIEND_APPLY_STATE_WAIT = 1;
    public static final int FRIEND_APPLY_STATE_ACCEPTED = 2;
    public static final int FRIEND_APPLY_STATE_DENIED = 3;

    @SerializedName("id")
    private long mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("text")
    private String mText;

    /**
     * Has no default, so getTitleHighlight returns null when the response omits "title_highlight".
     */
    @SerializedName("title_highlight")
    private List<String> mTitleHighlight;

    /**
     * Defaults to an empty string so getFrom does not return null when the key is absent.
     */
    @SerializedName("from")
    private String mFrom = "";

    /**
     * Has no default, so getFromHighlight returns null when "from_highlight" is missing.
     */
    @SerializedName("from_highlight")
    private List<String> mFromHighlight;

    @SerializedName("type")
    private int mType;

    @SerializedName("state")
    private int mState;

    /**
     * Kept as the raw server string, with no parsing; it defaults to "" when absent, and there is
     * no setter.
     */
    @SerializedName("add_time")
    private String mAddTime = "";

    /**
     * Sender and receiver start as empty Person objects, so their getters are non-null unless the
     * JSON sends null or a setter is given null.
     */
    @SerializedName("sender")
    private Person mSender = new Person();

    @SerializedName("receiver")
    private Person mReceiver = new Person();

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public List<String> getTitleHighlight() {
        return mTitleHighlight;
    }

    public void setTitleHighlight(List<String> titleHighlight) {
        this.mTitleHighlight = titleHighlight;
    }


    public List<String> getFromHighlight() {
        return mFromHighlight;
    }

    public void setFromHighlight(List<String> fromHighlight) {
        this.mFromHighlight = fromHighlight;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public String getAddTime() {
        return mAddTime;
    }

    public Person getSender() {
        return mSender;
    }

    public void setSender(Person sender) {
        this.mSender = sender;
    }

    public Person getReceiver() {
        return mReceiver;
    }

    public void setReceiver(Person receiver) {
        this.mReceiver = receiver;
    }

}
