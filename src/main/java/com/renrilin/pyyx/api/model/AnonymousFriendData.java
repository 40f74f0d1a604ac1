/*
 * Read-only Gson model pairing a person id with an integer result code, both filled from JSON
 * during deserialisation.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnonymousFriendData implements Serializable{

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
