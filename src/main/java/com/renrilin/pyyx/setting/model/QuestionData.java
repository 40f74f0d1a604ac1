/*
 * Gson model of one question with its id and answer text. QuestionAdapter gives it no child row
 * when the answer is null or empty.
 */
package com.renrilin.pyyx.setting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionData implements Serializable{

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
