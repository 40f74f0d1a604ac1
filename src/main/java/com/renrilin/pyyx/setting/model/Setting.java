/*
 * Gson model of the settings response. Each field is an Integer read from the JSON key in its
 * annotation, so a key missing from the response makes that getter return null, and unboxing that
 * null into an int would throw.
 */
package com.renrilin.pyyx.setting.model;

import com.google.gson.annotations.SerializedName;

public class Setting{
    /**
     * s_bound_weixin and is_bound_weixin are separate JSON keys, each with its own field and
     * getter.
     */
    @SerializedName("s_bound_weixin")
    private Integer mSBoundWeixin;
    @SerializedName("new_imp")
    private Integer mNewImp;
    @SerializedName("new_tag")
    private Integer mNewTag;

    @SerializedName("nearby")
    private Integer mNearby;
    @SerializedName("chat_message")
    private Integer mChatMessage;
    @SerializedName("participate_imp")
    private Integer mParticipateImp;

    @SerializedName("notification_sound")
    private Integer mNotificationSound;
    @SerializedName("disturb")
    private Integer mDisturb;
    @SerializedName("is_bound_weixin")
    private Integer mIsBoundWeixin;

    public Integer getSBoundWeixin() {
        return mSBoundWeixin;
    }

    public Integer getNewImp() {
        return mNewImp;
    }

    public Integer getNewTag() {
        return mNewTag;
    }

    public Integer getChatMessage() {
        return mChatMessage;
    }

    public Integer getParticipateImp() {
        return mParticipateImp;
    }

    public Integer getNotificationSound() {
        return mNotificationSound;
    }

    public Integer getDisturb() {
        return mDisturb;
    }

    public Integer getIsBoundWeixin() {
        return mIsBoundWeixin;
    }

    public Integer getNearby() {
        return mNearby;
    }
}
