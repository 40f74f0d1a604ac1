/*
 * Message carrying one SoulQuestion, set in the constructor with no setter, so receivers read it
 * through getSoulQuestion.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.SoulQuestion;

/**
 * 用于切换选择的问题
 */
public class SoulQuestionSelectEvent {
    private SoulQuestion mSoulQuestion;

    public SoulQuestionSelectEvent(SoulQuestion soulQuestion) {
        mSoulQuestion = soulQuestion;
    }

    public SoulQuestion getSoulQuestion() {
        return mSoulQuestion;
    }
}
