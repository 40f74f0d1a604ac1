/*
 * A Gson-mapped system notice for live rooms: an id, a description text, a start and an end time
 * held as raw longs, and an integer state.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveSystemNotice {
    @SerializedName("id")
    private long mId;


    @SerializedName("desc")
    private String mDescription = "";
    @SerializedName("start_time")
    private long mStartTime;
    @SerializedName("end_time")
    private long mEndTime;
    @SerializedName("state")
    private int mState;

    public long getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getState() {
        return mState;
    }
}
