/*
 * Message object naming a deleted answer by its long id, which a setter can replace after
 * construction.
 */
package com.renrilin.pyyx.event;

public class AnswerDeleteEvent {
    private long mAnswerId;

    public AnswerDeleteEvent(long answerId) {
        mAnswerId = answerId;
    }

    public long getAnswerId() {
        return mAnswerId;
    }

    public void setAnswerId(long answerId) {
        mAnswerId = answerId;
    }
}
