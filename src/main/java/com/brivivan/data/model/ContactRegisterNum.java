/*
 * Gson model with five counts and codes, all long, read through public fields or matching getters.
 * A key missing from the JSON leaves its field at 0.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class ContactRegisterNum {

    @SerializedName("contacts_user_num")
    public long mContactsUserNumber;
    @SerializedName("friend_num")
    public long mFriendNumber;
    @SerializedName("contacts_num")
    public long mContactsNumber;
    @SerializedName("area_code")
    public long mAreaCode;
    @SerializedName("phone")
    public long mPhone;


    public long getContactsUserNumber() {
        return mContactsUserNumber;
    }

    public long getFriendNumber() {
        return mFriendNumber;
    }

    public long getContactsNumber() {
        return mContactsNumber;
    }

    public long getAreaCode() {
        return mAreaCode;
    }

    public long getPhone() {
        return mPhone;
    }
}
