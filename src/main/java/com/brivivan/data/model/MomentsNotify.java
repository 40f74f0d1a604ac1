/*
 * Gson-mapped holder pairing a person_id with an avatar string; nothing changes the fields after
 * deserialization.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class MomentsNotify {
    @SerializedName("person_id")
    private long mPersonId;
    @SerializedName("avatar")
    private String mAvatar;

    public long getPersonId() {
        return mPersonId;
    }

    public String getAvatar() {
        return mAvatar;
    }
}
