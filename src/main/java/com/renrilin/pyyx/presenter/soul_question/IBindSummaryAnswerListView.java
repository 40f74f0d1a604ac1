/*
 * Extends the question-list view with slots for the user's own answer and the question being
 * answered.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulQuestion;

public interface IBindSummaryAnswerListView extends IBindQuestionListView {
    void bindMyAnswer(SoulAnswer myAnswer);

    void bindQuestion(SoulQuestion soulQuestion);
}
