/*
 * Gson-mapped counters for a person's impression home page, covering impressions, likes, views,
 * friends, contacts and tags. A block of per-channel view counts and durations, for app and
 * WeChat, is mapped too. Only part of the fields have getters. Durations and timestamps stay
 * strings, so any parsing is left to callers.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImpressionHomeStatistics implements Serializable {
    @SerializedName("imp_num")
    private int mImpressionNum;
    /**
     * like_num is read as a long while most other counters are ints.
     */
    @SerializedName("like_num")
    private long mLikeNum;
    @SerializedName("view_num")
    private int mViewNum;
    @SerializedName("friend_num")
    private int mFriendNum;
    @SerializedName("love_score")
    private int mLoveScore;
    /**
     * The duration stays a string because the JSON value is not parsed here.
     */
    @SerializedName("user_duration")
    private String mDuration;
    @SerializedName("like_person_num")
    private int mLikePersonNum;
    @SerializedName("content_updated_at")
    private String mContentUpdatedAt;
    @SerializedName("contacts_user_num")
    private int mContactsUserNum;
    @SerializedName("access_uv")
    private String mAccessUv;
    @SerializedName("app_person_like_num")
    private int mAppPersonLikeNum;
    @SerializedName("contacts_num")
    private int mContactsNum;
    /**
     * common_friends is a long and is read through getCommonFriendsNum.
     */
    @SerializedName("common_friends")
    private long mCommonFriends;
    @SerializedName("tag_num")
    private int mTagNum;
    @SerializedName("imp_view_num")
    private int mImpViewNum;
    @SerializedName("imp_comment_num")
    private int mImpCommentNum;
    @SerializedName("imp_like_num")
    private int mImpLikeNum;
    @SerializedName("tag_updated_at")
    private String mTagUpdatedAt;
    @SerializedName("imp_updated_at")
    private String mImpUpdatedAt;
    @SerializedName("imp_user_duration")
    private String mImpUserDuration;
    @SerializedName("online_friends")
    private int mOnlineFriends;

    public long getLikeNum() {
        return mLikeNum;
    }

    public int getTagNum() {
        return mTagNum;
    }

    /**
     * Returns the online_friends count, not a list of friends.
     */
    public int getmOnlineFriendsNum() {
        return mOnlineFriends;
    }

    public long getCommonFriendsNum() {
        return mCommonFriends;
    }

    /**
     * Per-channel visits and stay times, under the keys the person statistics use.
     */
    @SerializedName("app_view_num")
    private long mAppViewNum;
    @SerializedName("app_view_user_num")
    private long mAppViewUserNum;
    @SerializedName("wechat_view_num")
    private long mWechatViewNum;
    @SerializedName("wechat_view_user_num")
    private long mWechatViewUserNum;
    /**
     * wx_moment is a nested object that stays null when the key is absent.
     */
    @SerializedName("wx_moment")
    private WechatMoment mWechatMoment;
    /**
     * Both channel durations are kept as raw strings.
     */
    @SerializedName("app_duration")
    private String mAppDuration;
    @SerializedName("wechat_duration")
    private String mWechatDuration;

    public long getAppViewNum() {
        return mAppViewNum;
    }

    public long getAppViewUserNum() {
        return mAppViewUserNum;
    }

    public long getWechatViewNum() {
        return mWechatViewNum;
    }

    public long getWechatViewUserNum() {
        return mWechatViewUserNum;
    }

    public WechatMoment getWechatMoment() {
        return mWechatMoment;
    }

    public String getAppDuration() {
        return mAppDuration;
    }

    public String getWechatDuration() {
        return mWechatDuration;
    }
}
