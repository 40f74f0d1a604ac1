/*
 * Loads pages of the recent question list through the soul-question module and hands each page to
 * a question-list view. The first-page flag goes with each page so the view can decide how to show
 * it.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class AnswerByMeQuestionListPresenter extends PagePresenter<PageData<SoulQuestion>> {

    private ISoulQuestionModule mISoulQuestionModule;
    private IBindQuestionListView mIBindQuestionListAnswerByMeView;

    public AnswerByMeQuestionListPresenter(ISoulQuestionModule ISoulQuestionModule, IBindQuestionListView IBindQuestionListAnswerByMeView) {
        super(ISoulQuestionModule, IBindQuestionListAnswerByMeView);
        mISoulQuestionModule = ISoulQuestionModule;
        mIBindQuestionListAnswerByMeView = IBindQuestionListAnswerByMeView;
    }

    @Override
    public void loadData(int page) {
        // The page number goes straight to the module, and results come back through the listener
        // supplied by the base class.
        mISoulQuestionModule.getRecentQuestionList(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<SoulQuestion> data) {
        mIBindQuestionListAnswerByMeView.bindQuestionList(data.getDataList(), data.isFirstPage());
    }

}
