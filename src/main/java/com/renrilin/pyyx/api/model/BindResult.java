/*
 * Maps the server's reply to a bind request onto typed fields on top of the base Result. Numeric
 * ids, sex and age default to 0. Every string field starts as an empty string, so its getter
 * returns "" when nothing overwrites it. Unlike BindData, sex arrives here as a number.
 */
package com.renrilin.pyyx.api.model;

import api.result.Result;

import com.google.gson.annotations.SerializedName;

public class BindResult extends Result {

    @SerializedName("id")
    private int mId;

    @SerializedName("channel_id")
    private int mChannelId;

    @SerializedName("person_id")
    private int mPersonId;

    @SerializedName("external_person_id")
    private int mExternalPersonId;

    @SerializedName("user_id")
    private int mUserId;

    /**
     * The empty initial value holds unless the JSON sets this key. A JSON null would replace it
     * with null.
     */
    @SerializedName("platform")
    private String Platform = "";

    @SerializedName("access_token")
    private String mAccessToken = "";

    @SerializedName("openid")
    private String mOpenId = "";

    @SerializedName("unionid")
    private String mUnionId = "";

    @SerializedName("name")
    private String mNickName = "";

    @SerializedName("avatar")
    private String mAvatar = "";

    /**
     * Read as an int, while BindData carries sex as the string "1" or "0".
     */
    @SerializedName("sex")
    private int mSex;

    @SerializedName("country")
    private String mCountry = "";

    @SerializedName("province")
    private String mProvince = "";

    @SerializedName("city")
    private String mCity = "";

    /**
     * Kept as the raw string from the JSON, with no date parsing.
     */
    @SerializedName("birthday")
    private String mBirthDay = "";

    @SerializedName("age")
    private int mAge;

    @SerializedName("area")
    private String mArea = "";

    public int getId() {
        return mId;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public int getPersonId() {
        return mPersonId;
    }

    public int getExternalPersonId() {
        return mExternalPersonId;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getPlatform() {
        return Platform;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getUnionId() {
        return mUnionId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public int getSex() {
        return mSex;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getBirthDay() {
        return mBirthDay;
    }

    public int getAge() {
        return mAge;
    }

    public String getArea() {
        return mArea;
    }
}
