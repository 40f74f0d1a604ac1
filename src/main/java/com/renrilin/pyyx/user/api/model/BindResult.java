/*
 * Gson-mapped result of a bind request, extending Result with the bound account's ids, platform,
 * token, profile and location. String fields start as empty strings, so a key missing from the
 * JSON yields "" rather than null, while missing numeric keys yield 0. The class exposes getters
 * only.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.common.result.Result;

public class BindResult extends Result {

    @SerializedName(value = "id")
    private int mId;

    @SerializedName(value = "channel_id")
    private int mChannelId;

    @SerializedName(value = "person_id")
    private int mPersonId;

    @SerializedName(value = "external_person_id")
    private int mExternalPersonId;

    @SerializedName(value = "user_id")
    private int mUserId;

    /**
     * Named Platform without the m prefix; getPlatform reads it.
     */
    @SerializedName(value = "platform")
    private String Platform = "";

    @SerializedName(value = "access_token")
    private String mAccessToken = "";

    @SerializedName(value = "openid")
    private String mOpenId = "";

    @SerializedName(value = "unionid")
    private String mUnionId = "";

    @SerializedName(value = "name")
    private String mNickName = "";

    @SerializedName(value = "avatar")
    private String mAvatar = "";

    /**
     * Sex is an integer here, unlike BindData, which keeps it as the string "1" or "0".
     */
    @SerializedName(value = "sex")
    private int mSex;

    @SerializedName(value = "country")
    private String mCountry = "";

    @SerializedName(value = "province")
    private String mProvince = "";

    @SerializedName(value = "city")
    private String mCity = "";

    @SerializedName(value = "birthday")
    private String mBirthDay = "";

    /**
     * Age arrives as its own integer alongside the birthday string; neither is derived from the
     * other here.
     */
    @SerializedName(value = "age")
    private int mAge;

    @SerializedName(value = "area")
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
