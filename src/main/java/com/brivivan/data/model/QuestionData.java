/*
 * Serializable question record with an id and the question and answer as plain strings. It has no
 * setters, so only Gson fills it.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionData implements Serializable {

    @SerializedName("id")
    private long mId;

    @SerializedName("question")
    private String mQuestion;

    @SerializedName("answer")
    private String mAnswer;

    public long getId() {
        return mId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public String getAnswer() {
        return mAnswer;
    }
}
