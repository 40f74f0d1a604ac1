/*
 * Message carrying the newly chosen QuestionType, fixed at construction and read through
 * getQuestionType with no setter.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.api.model.QuestionType;

public class QuestionTypeChangeEvent {
    private QuestionType mQuestionType;

    public QuestionTypeChangeEvent(QuestionType questionType) {
        mQuestionType = questionType;
    }

    public QuestionType getQuestionType() {
        return mQuestionType;
    }
}
