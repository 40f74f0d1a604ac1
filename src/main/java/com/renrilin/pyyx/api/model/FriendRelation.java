/*
 * Serializable Gson model of the relation with one person: a raw relation string, a message and
 * the person id. getRelationType turns the string into a RelationType.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.RelationType;

import java.io.Serializable;

public class FriendRelation implements Serializable {

    @SerializedName("relation")
    private String mRelation;

    @SerializedName("message")
    private String mMessage;

    /**
     * Reads the JSON key spelled "preson_id", so the value is filled only when the response uses
     * exactly that key; otherwise the id stays 0.
     */
    @SerializedName("preson_id")
    private long mPersonId;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getRelation() {
        return mRelation;
    }

    /**
     * Converts mRelation on each call. getRelation still returns the raw string for callers that
     * need the server text.
     */
    public RelationType getRelationType() {
        return RelationType.toRelationType(mRelation);
    }

    public long getPersonId() {
        return mPersonId;
    }
}
