/*
 * Gson model of a question category, filled from the "id" and "name" keys and read through
 * getters. Being Serializable, it can be written with Java serialization.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A question category: {"id":n,"name":"..."}.
 */
public class QuestionType implements Serializable {
    @SerializedName("id")
    private long mId;
    @SerializedName("name")
    private String mName;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
