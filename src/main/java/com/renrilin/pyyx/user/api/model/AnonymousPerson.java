/*
 * Gson-mapped, Serializable snapshot of another person as the server reports it. It holds the key,
 * name, avatar, saved flag, last-activity and distance text, and integer sex, age, online and
 * stealth fields. Only name and avatar can change after parsing, and the online and stealth
 * integers are exposed as booleans.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnonymousPerson implements Serializable {
    @SerializedName("person_key")
    private String mPersonKey;
    @SerializedName("name")
    private String mName;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("saved")
    private boolean mSaved;
    @SerializedName("last_activity")
    private String mLastActivity;
    @SerializedName("distance")
    private String mDistance;
    /**
     * Raw integer that getSex returns unchanged; the server defines its codes.
     */
    @SerializedName("sex")
    private int mSex;
    @SerializedName("age")
    private int mAge;
    @SerializedName("online")
    private int mOnline;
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
     * Returns the same value as isSaved; both read the saved field.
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

    /**
     * True only for the value 1. A missing key (which defaults to 0) or any other number reads as
     * false, and isStealth applies the same rule.
     */
    public boolean isOnline() {
        return mOnline == 1;
    }

    public boolean isStealth() {
        return mStealth == 1;
    }

}
