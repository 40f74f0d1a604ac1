/*
 * Receives each loaded page of soul questions with a first-page flag, and each newly created
 * question.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.SoulQuestion;
import com.renrilin.pyyx.presenter.IPageView;

import java.util.List;

public interface ISoulQuestionView extends IPageView {
    void bindSoulQuestionList(List<SoulQuestion> soulQuestionList, boolean isNewAdd);

    void finishCreateSoulQuestion(SoulQuestion soulQuestion);
}
