/*
 * A ListData of SoulQuestion items that also carries the question category and the my_progress
 * answer progress, both read from the same JSON object as the list.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.ListData;
import com.renrilin.pyyx.user.api.model.SoulQuestion;

public class MyQuestionData extends ListData<SoulQuestion> {

    /**
     * Both extra fields stay null when their keys are missing, and the setters let code replace
     * them after decoding.
     */
    @SerializedName("category")
    private QuestionType mQuestionType;

    @SerializedName("my_progress")
    private AnswerProgress mAnswerProgress;

    public QuestionType getQuestionType() {
        return mQuestionType;
    }

    public void setQuestionType(QuestionType questionType) {
        mQuestionType = questionType;
    }

    public AnswerProgress getAnswerProgress() {
        return mAnswerProgress;
    }

    public void setAnswerProgress(AnswerProgress answerProgress) {
        mAnswerProgress = answerProgress;
    }
}
