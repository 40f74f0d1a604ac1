/*
 * Minimal Gson model of an avatar string and a person_id. The id is a primitive long, so it reads
 * 0 when the key is absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class SpotPerson {

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("person_id")
    private long mPersonId;

    public long getPersonId() {
        return mPersonId;
    }

    public String getAvatar() {
        return mAvatar;
    }

}
