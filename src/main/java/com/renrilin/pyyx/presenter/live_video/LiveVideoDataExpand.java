package com.renrilin.pyyx.presenter.live_video;

import com.google.gson.annotations.SerializedName;

/**
 * 直播对象扩充类
 */
public class LiveVideoDataExpand extends LiveVideoData {

    /**
     * These fields are returned as stored. Unlike the inherited id getters, they are not swapped
     * toward the current user.
     */
    @SerializedName("from_avatar")
    private String mFromAvatar="";
    @SerializedName("channel_id")
    private long mChannelId;

    public LiveVideoDataExpand(long fromPersonId, long toPersonId, long roomId, String fromSessionId, String toSessionId) {
        super(fromPersonId, toPersonId, roomId, fromSessionId, toSessionId);
    }

    /**
     * 获取发起方的头像
     */
    public String getFromAvatar(){
        return mFromAvatar;
    }

    public long getChannelId(){
        return mChannelId;
    }

}
