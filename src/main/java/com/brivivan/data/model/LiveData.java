/*
 * A live channel's id, name, description, state, start window and starting flag, read by Gson. The
 * starting flag is stored as an int and exposed as a LiveStartingType.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveData implements Serializable {
    @SerializedName("id")
    private long mId;
    @SerializedName("name")
    private String mName = "";
    @SerializedName("description")
    private String mDesc = "";
    @SerializedName("loop_num")
    private int mLoopNum;
    @SerializedName("state")
    private int mState;
    @SerializedName("starting")
    private int mStarting;
    @SerializedName("start_time")
    private long mStartTime;
    @SerializedName("end_time")
    private long mEndTime;

    /**
     * The JSON id is this channel's id, as LiveVideoApi calls send it under channel_id.
     */
    public long getChannelId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDesc() {
        return mDesc;
    }

    public int getState() {
        return mState;
    }

    /**
     * The enum is rebuilt from the stored int through LiveStartingType.toLiveStartingType on every
     * call.
     */
    public LiveStartingType getStarting() {
        return LiveStartingType.toLiveStartingType(mStarting);
    }


    /**
     * Stores only the enum's int value, the same field getStarting converts back. The argument
     * must be non-null.
     */
    public void setStarting(LiveStartingType liveStartingType) {
        this.mStarting = liveStartingType.getValue();
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }
}
