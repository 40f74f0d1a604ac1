/*
 * Message object carrying one changed SoulAnswer, set in the constructor and exposed through a
 * getter with no setter.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.SoulAnswer;

public class AnswerChangeEvent {
    private SoulAnswer mSoulAnswer;

    public AnswerChangeEvent(SoulAnswer soulAnswer) {
        mSoulAnswer = soulAnswer;
    }

    public SoulAnswer getSoulAnswer() {
        return mSoulAnswer;
    }
}
