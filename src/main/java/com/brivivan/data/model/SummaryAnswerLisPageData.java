/*
 * Gson-mapped page of items of type T that also carries the user's own answer and the question;
 * both stay null when their keys are absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class SummaryAnswerLisPageData<T> extends PageData<T> {
    @SerializedName("my_answer")
    private SoulAnswer mMyAnswer;

    @SerializedName("question")
    private SoulQuestion mSoulQuestion;

    public SoulAnswer getMyAnswer() {
        return mMyAnswer;
    }

    public SoulQuestion getSoulQuestion() {
        return mSoulQuestion;
    }

}
