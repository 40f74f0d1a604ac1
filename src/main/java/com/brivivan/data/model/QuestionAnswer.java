/*
 * Pairs a SoulQuestion with a SoulAnswer read from the question and answer keys; either is null
 * when its key is missing.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswer {

    @SerializedName("question")
    private SoulQuestion mSoulQuestion;

    @SerializedName("answer")
    private SoulAnswer mSoulAnswer;

    public SoulQuestion getSoulQuestion() {
        return mSoulQuestion;
    }

    public SoulAnswer getSoulAnswer() {
        return mSoulAnswer;
    }

}
