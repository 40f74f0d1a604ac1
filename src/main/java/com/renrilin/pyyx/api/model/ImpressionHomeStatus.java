/*
 * Gson maps the home page's status JSON onto these fields by the name in each @SerializedName, and
 * a missing key leaves a field at false, 0 or null. Counts arrive as numbers, while durations and
 * update times stay raw strings with no parsing here. Only five of the values have getters, so
 * other classes can read only those five.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImpressionHomeStatus implements Serializable {

    @SerializedName("same")
    private boolean mSame;

    @SerializedName("access_uv")
    private String mAccessUv;

    @SerializedName("user_duration")
    private String mDuration;

    /**
     * like_num and common_friends are declared long, so they can hold counts beyond the int range
     * the other counters allow.
     */
    @SerializedName("like_num")
    private long mLikeNum;

    @SerializedName("imp_like_num")
    private int mImpLikeNum;

    @SerializedName("app_person_like_num")
    private int mAppPersonLikeNum;

    @SerializedName("love_score")
    private int mLoveScore;

    @SerializedName("tag_num")
    private int mTagNum;

    @SerializedName("friend_num")
    private int mFriendNum;

    @SerializedName("online_friends")
    private int mOnlineFriends;

    @SerializedName("common_friends")
    private long mCommonFriends;

    @SerializedName("contacts_num")
    private int mContactsNum;

    @SerializedName("contacts_user_num")
    private int mContactsUserNum;

    @SerializedName("like_person_num")
    private int mLikePersonNum;

    @SerializedName("view_num")
    private int mViewNum;

    @SerializedName("imp_view_num")
    private int mImpViewNum;

    @SerializedName("imp_num")
    private int mImpressionNum;

    @SerializedName("imp_comment_num")
    private int mImpCommentNum;

    @SerializedName("imp_updated_at")
    private String mImpUpdatedAt;

    @SerializedName("imp_user_duration")
    private String mImpUserDuration;

    @SerializedName("tag_updated_at")
    private String mTagUpdatedAt;

    @SerializedName("content_updated_at")
    private String mContentUpdatedAt;

    public long getLikeNum() {
        return mLikeNum;
    }

    public int getTagNum() {
        return mTagNum;
    }

    /**
     * Returns the online_friends count; the getter's name differs from the field's, but it reads
     * the same value.
     */
    public int getmOnlineFriendsNum() {
        return mOnlineFriends;
    }

    public long getCommonFriendsNum() {
        return mCommonFriends;
    }

    public boolean isSame() {
        return mSame;
    }
}
