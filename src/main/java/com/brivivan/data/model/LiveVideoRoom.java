/*
 * Wraps a single room id in a Serializable value that is either parsed from "room_id" or built
 * directly from an id.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveVideoRoom implements Serializable {
    @SerializedName("room_id")
    private long mRoomId;

    public LiveVideoRoom(long roomId) {
        mRoomId = roomId;
    }

    public long getRoomId() {
        return mRoomId;
    }
}
