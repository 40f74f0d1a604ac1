/*
 * Counts and binding flags for the current user, read from JSON into public fields that the
 * getters return unchanged. Area code and phone are both parsed as long numbers, so any leading
 * zeros in the sent value are not kept.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("contacts_num")
    public long mContactsNumber;
    @SerializedName("friend_num")
    public long mFriendNumber;
    @SerializedName("contacts_user_num")
    public long mContactsUserNumber;
    @SerializedName("is_bind_wx")
    public boolean mIsBindWechat;
    @SerializedName("is_bind_wx2")
    public boolean mIsBindWechat2;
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

    public boolean isBindWechat() {
        return mIsBindWechat;
    }

    public boolean isBindWechat2() {
        return mIsBindWechat2;
    }

}
