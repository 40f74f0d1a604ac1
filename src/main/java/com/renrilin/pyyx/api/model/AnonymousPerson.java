/*
 * Holds one person record read by Gson, with JSON keys as given in each SerializedName, and is
 * Serializable. Online and stealth arrive as integers and read as true only when they equal 1.
 * Name and avatar are the only fields that can be set after reading.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnonymousPerson implements Serializable {
    @SerializedName("person_key")
    private String mPersonKey;
    @SerializedName("name")
    private String mName;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("sex")
    private int mSex;
    @SerializedName("age")
    private int mAge;
    @SerializedName("saved")
    private boolean mSaved;
    @SerializedName("distance")
    private String mDistance;
    @SerializedName("online")
    private int mOnline;
    // 是否开启隐身
    @SerializedName("stealth")
    private int mStealth;
    @SerializedName("last_activity")
    private String mLastActivity;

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
     * Returns the same value as isSaved.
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
        mName = name;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public boolean isOnline() {
        // Any value other than 1, including an absent key read as 0, means not online.
        return mOnline == 1;
    }

    public boolean isStealth() {
        return mStealth == 1;
    }
}
