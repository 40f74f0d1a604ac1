/*
 * Gson-mapped entry for a person who gave likes: identity, display fields, a like count from
 * like_num and the last like time.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class PraisePerson {
    @SerializedName("id")
    private long mId;

    @SerializedName("user_id")
    private long mUserId;

    @SerializedName("name")
    private String mName;

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("autograph")
    private String mAutograph;

    @SerializedName("like_num")
    private int mLikeNum;

    public long getId() {
        return mId;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getAutograph() {
        return mAutograph;
    }

    public int getLikeNum() {
        return mLikeNum;
    }

    public long getLastLikeTime() {
        return mLastLikeTime;
    }

    /**
     * Declared below the getters, which does not affect Gson mapping. The value stays a plain long
     * with no date conversion.
     */
    @SerializedName("last_like_time")
    private long mLastLikeTime;
}
