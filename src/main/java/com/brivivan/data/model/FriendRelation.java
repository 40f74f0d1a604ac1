/*
 * Serializable Gson model of a relation reply: a relation string converted on demand, a message,
 * and a person id.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FriendRelation implements Serializable{
    @SerializedName("relation")
    private String mRelation;

    @SerializedName("message")
    private String mMessage;

    /**
     * Filled from the JSON key "preson_id" exactly as spelled; a "person_id" key would leave this
     * at 0.
     */
    @SerializedName("preson_id")
    private long mPersonId;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * Converts the stored string on each call through RelationType.toRelationType.
     */
    public RelationType getRelationType() {
        return RelationType.toRelationType(mRelation);
    }

    public long getPersonId() {
        return mPersonId;
    }
}
