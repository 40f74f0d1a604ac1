/*
 * Gson model carrying a person id and an integer result code, filled in from the "person_id" and
 * "result" keys.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnonymousFriendData implements Serializable {

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("result")
    private int mResult;

    public long getPersonId() {
        return mPersonId;
    }

    public int getResult() {
        return mResult;
    }
}
