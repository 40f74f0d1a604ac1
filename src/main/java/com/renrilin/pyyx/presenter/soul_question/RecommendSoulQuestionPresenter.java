/*
 * Loads pages of recommended questions and passes each page's question list to a dialog view,
 * together with the common-interest count carried on that page.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.RecommendSoulQuestionPageData;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class RecommendSoulQuestionPresenter extends PagePresenter<RecommendSoulQuestionPageData<SoulQuestion>> {
    private IRecommendDialogView mIRecommendDialogView;
    private ISoulQuestionModule mISoulQuestionModule;

    public RecommendSoulQuestionPresenter(IRecommendDialogView IRecommendDialogView, ISoulQuestionModule ISoulQuestionModule) {
        super(ISoulQuestionModule, IRecommendDialogView);
        mIRecommendDialogView = IRecommendDialogView;
        mISoulQuestionModule = ISoulQuestionModule;
    }

    @Override
    public void loadData(int page) {
        mISoulQuestionModule.getRecommendSoulQuestionList(page, getPageModuleListener());
    }

    @Override
    public void bindData(RecommendSoulQuestionPageData<SoulQuestion> data) {
        // The view gets no first-page flag, unlike the other question lists. The count comes from
        // the same page object as the questions, so every page refreshes it.
        mIRecommendDialogView.bindRecommendSoulQuestionList(data.getDataList(), data.getSoulCommonInterestCount());
    }
}
