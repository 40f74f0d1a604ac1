/*
 * Shared base for paged soul-answer lists. Subclasses choose which list to load in loadData
 * through the protected module, and bindData sends each page's item list to the view with
 * isFirstPage from PagePresenter.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.brivivan.data.model.PageData;
import com.brivivan.module.soul_answer.ISoulAnswerModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public abstract class MySoulAnswersPresenter<T> extends PagePresenter<PageData<T>> {

    /**
     * Protected so each subclass can call its own load method.
     */
    protected ISoulAnswerModule mSoulAnswerModule;
    private IAnswerListView mMyQuestionAnswerView;

    public MySoulAnswersPresenter(IAnswerListView myQuestionAnswerView, ISoulAnswerModule soulAnswerModule) {
        super(soulAnswerModule, myQuestionAnswerView);
        mMyQuestionAnswerView = myQuestionAnswerView;
        mSoulAnswerModule = soulAnswerModule;
    }

    @Override
    public void bindData(PageData<T> data) {
        mMyQuestionAnswerView.bindAnswerData(data.getDataList(), isFirstPage());
    }
}
