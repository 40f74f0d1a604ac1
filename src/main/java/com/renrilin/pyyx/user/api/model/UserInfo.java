/*
 * Carries account counts and binding flags from a Gson response; the fields are public, so they
 * can be read or written directly as well as through the getters. Phone and area code are held as
 * numbers, and the two WeChat flags map to separate keys and are read separately.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("phone")
    public long mPhone;

    @SerializedName("is_bind_wx")
    public boolean mIsBindWechat;

    @SerializedName("is_bind_wx2")
    public boolean mIsBindWechat2;


    @SerializedName("area_code")
    public long mAreaCode;

    @SerializedName("friend_num")
    public long mFriendNumber;

    @SerializedName("contacts_num")
    public long mContactsNumber;

    @SerializedName("contacts_user_num")
    public long mContactsUserNumber;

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
