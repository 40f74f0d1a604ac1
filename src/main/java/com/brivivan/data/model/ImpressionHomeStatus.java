/*
 * Gson-mapped block of counts and flags from the server, with impression, comment, view, like,
 * friend, contact and tag totals. Durations and update times arrive as strings, not numbers. Most
 * fields are only mapped. Like count, tag count, online friends, common friends and the same flag
 * have getters, and none of these fields has a setter.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImpressionHomeStatus implements Serializable {

    @SerializedName("imp_num")
    private int mImpressionNum;

    @SerializedName("imp_comment_num")
    private int mImpCommentNum;

    @SerializedName("imp_view_num")
    private int mImpViewNum;

    @SerializedName("imp_like_num")
    private int mImpLikeNum;

    @SerializedName("app_person_like_num")
    private int mAppPersonLikeNum;

    @SerializedName("friend_num")
    private int mFriendNum;

    @SerializedName("contacts_user_num")
    private int mContactsUserNum;

    @SerializedName("tag_num")
    private int mTagNum;

    @SerializedName("access_uv")
    private String mAccessUv;

    @SerializedName("love_score")
    private int mLoveScore;

    @SerializedName("view_num")
    private int mViewNum;

    /**
     * Held as a long, while most counts here are ints.
     */
    @SerializedName("like_num")
    private long mLikeNum;

    @SerializedName("contacts_num")
    private int mContactsNum;

    @SerializedName("user_duration")
    private String mDuration;

    @SerializedName("imp_user_duration")
    private String mImpUserDuration;

    @SerializedName("like_person_num")
    private int mLikePersonNum;

    @SerializedName("tag_updated_at")
    private String mTagUpdatedAt;

    @SerializedName("imp_updated_at")
    private String mImpUpdatedAt;

    @SerializedName("content_updated_at")
    private String mContentUpdatedAt;

    @SerializedName("online_friends")
    private int mOnlineFriends;

    @SerializedName("common_friends")
    private long mCommonFriends;

    @SerializedName("same")
    private boolean mSame;

    public long getLikeNum() {
        return mLikeNum;
    }

    public int getTagNum() {
        return mTagNum;
    }

    /**
     * Returns the online_friends count despite the getter's name.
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
