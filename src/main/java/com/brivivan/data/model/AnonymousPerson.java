/*
 * Gson model of a person's public profile as sent by the server. Online and stealth flags arrive
 * as ints and are exposed as booleans. Distance and last activity are kept as the strings
 * received. Only name and avatar can be changed after parsing.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnonymousPerson implements Serializable {

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("name")
    private String mName;

    @SerializedName("age")
    private int mAge;

    @SerializedName("distance")
    private String mDistance;

    /**
     * Only the value 1 means online; 0, 2 or a missing key (which leaves 0) all read as offline.
     */
    @SerializedName("online")
    private int mOnline;

    @SerializedName("last_activity")
    private String mLastActivity;

    @SerializedName("sex")
    private int mSex;

    @SerializedName("person_key")
    private String mPersonKey;

    @SerializedName("saved")
    private boolean mSaved;

    @SerializedName("stealth")
    private int mStealth;

    public String getPersonKey() {
        return mPersonKey;
    }

    public String getName() {
        return mName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    /**
     * Returns the same field as isSaved.
     */
    public boolean getSaved() {
        return mSaved;
    }

    public int getSex() {
        return mSex;
    }

    public int getAge() {
        return mAge;
    }

    public boolean isSaved() {
        return mSaved;
    }

    public String getLastActivity() {
        return mLastActivity;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public boolean isOnline() {
        return this.mOnline == 1;
    }

    /**
     * As with online, only 1 counts as stealth.
     */
    public boolean isStealth() {
        return this.mStealth == 1;
    }
}
