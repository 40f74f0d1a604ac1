/*
 * Gson model of user settings, each read from its JSON key into a boxed Integer. Using Integer
 * rather than int lets a missing key stay null instead of becoming 0, so callers can tell an
 * unsent setting from a zero one. Unboxing a null getter result into an int throws
 * NullPointerException. The class has only getters, so its values come from deserialization.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class Setting {

    @SerializedName("new_imp")
    private Integer mNewImp;
    @SerializedName("new_tag")
    private Integer mNewTag;
    @SerializedName("chat_message")
    private Integer mChatMessage;
    @SerializedName("participate_imp")
    private Integer mParticipateImp;
    @SerializedName("disturb")
    private Integer mDisturb;
    @SerializedName("notification_sound")
    private Integer mNotificationSound;
    /**
     * is_bound_weixin and s_bound_weixin are separate keys that fill separate fields with separate
     * getters.
     */
    @SerializedName("is_bound_weixin")
    private Integer mIsBoundWeixin;
    @SerializedName("s_bound_weixin")
    private Integer mSBoundWeixin;
    @SerializedName("nearby")
    private Integer mNearby;

    public Integer getSBoundWeixin(){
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
