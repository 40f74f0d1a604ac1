/*
 * Message carrying a changed SoulAnswer.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.SoulAnswer;

public class QuestionAnswerChangedEvent {

    private SoulAnswer mSoulAnswer;

    public QuestionAnswerChangedEvent(SoulAnswer soulAnswer) {
        mSoulAnswer = soulAnswer;
    }

    public SoulAnswer getSoulAnswer() {
        // Never returns null: a null answer yields a new empty SoulAnswer on each call, which is
        // not stored, so edits to it are lost.
        return mSoulAnswer == null ? new SoulAnswer() : mSoulAnswer;
    }
}
