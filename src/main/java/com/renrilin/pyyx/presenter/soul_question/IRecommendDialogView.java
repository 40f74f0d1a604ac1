/*
 * Paged view that receives recommended questions together with a common-interest count taken from
 * the same page.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.SoulQuestion;
import com.renrilin.pyyx.presenter.IPageView;

import java.util.List;

public interface IRecommendDialogView extends IPageView {
    void bindRecommendSoulQuestionList(List<SoulQuestion> questionList, int interestCount);
}
