/*
 * Extends ListData of SoulQuestion with an answer progress from my_progress and a question type
 * from category. Both have setters, so code can fill or replace them after Gson builds the object.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class MyQuestionData extends ListData<SoulQuestion> {

    @SerializedName("my_progress")
    private AnswerProgress mAnswerProgress;

    @SerializedName("category")
    private QuestionType mQuestionType;

    public QuestionType getQuestionType() {
        return mQuestionType;
    }

    public void setQuestionType(QuestionType mQuestionType) {
        this.mQuestionType = mQuestionType;
    }

    public AnswerProgress getAnswerProgress() {
        return mAnswerProgress;
    }

    public void setAnswerProgress(AnswerProgress mAnswerProgress) {
        this.mAnswerProgress = mAnswerProgress;
    }
}
