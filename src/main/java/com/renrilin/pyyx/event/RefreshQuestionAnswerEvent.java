/*
 * Pairs a SoulAnswer with a boolean flag; the second constructor makes a new SoulAnswer carrying
 * only the question id.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.SoulAnswer;

public class RefreshQuestionAnswerEvent {

    private SoulAnswer mSoulAnswer;
    private boolean mIsExistAnswer;

    public RefreshQuestionAnswerEvent(SoulAnswer answer, boolean isExistAnswer) {
        mSoulAnswer = answer;
        this.mIsExistAnswer = isExistAnswer;
    }

    public RefreshQuestionAnswerEvent(long questionId, boolean isExistAnswer) {
        mSoulAnswer = new SoulAnswer();
        mSoulAnswer.setQuestionId(questionId);
        this.mIsExistAnswer = isExistAnswer;
    }

    /**
     * If the first constructor was given null, each call returns a new, empty SoulAnswer.
     */
    public SoulAnswer getSoulAnswer() {
        return mSoulAnswer == null ? new SoulAnswer() : mSoulAnswer;
    }

    public boolean isExistAnswer() {
        return mIsExistAnswer;
    }
}
