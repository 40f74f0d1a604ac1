/*
 * Extends the swapped live-call view with the initiator's avatar, a channel id and profile details
 * (avatar, sex, age, distance, name), each read by Gson under its serialized name.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.google.gson.annotations.SerializedName;

/**
 * 直播对象扩充类
 */
public class LiveVideoDataExpand extends LiveVideoData {

    @SerializedName("from_avatar")
    private String mFromAvatar="";
    @SerializedName("channel_id")
    private long mChannelId;
    /**
     * The sender's profile, shown to the other side when both like each other.
     */
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("sex")
    private int mSex;
    @SerializedName("age")
    private int mAge;
    @SerializedName("distance")
    private String mDistance;
    @SerializedName("name")
    private String mName;

    /**
     * Sets only the base ids; the extra fields are not assigned here and have no setters, so they
     * keep their defaults unless Gson deserialization fills them.
     */
    public LiveVideoDataExpand(long fromPersonId, long toPersonId, long roomId, String fromSessionId, String toSessionId) {
        super(fromPersonId, toPersonId, roomId, fromSessionId, toSessionId);
    }

    /**
     * 获取发起方的头像
     */
    public String getFromAvatar(){
        // Returned as parsed; unlike the base person and session getters, it is not swapped when
        // the current user is the receiver.
        return mFromAvatar;
    }

    public long getChannelId(){
        return mChannelId;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public int getSex() {
        return mSex;
    }

    public int getAge() {
        return mAge;
    }

    public String getDistance() {
        return mDistance;
    }

    public String getName() {
        return mName;
    }
}
