/*
 * Read-only pairing of a person id and an avatar string decoded from person_id and avatar; a
 * missing id reads as 0.
 */
package com.renrilin.pyyx.api.model;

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
