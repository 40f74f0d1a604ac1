/*
 * View contract for receiving a page of questions, with a flag telling whether it is the first
 * page.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.SoulQuestion;
import com.renrilin.pyyx.presenter.IPageView;

import java.util.List;

public interface IBindQuestionListView extends IPageView {

    void bindQuestionList(List<SoulQuestion> questionList, boolean isFirstPage);

}
