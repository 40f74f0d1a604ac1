/*
 * Loads pages of questions for one type id fixed at construction and hands each page to a
 * question-list view with its first-page flag. A sex type can also be stored and read back by
 * callers.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class QuestionListByTypePresenter extends PagePresenter<PageData<SoulQuestion>> {
    private ISoulQuestionModule mISoulQuestionModule;
    private IBindQuestionListView mIBindQuestionListView;
    /**
     * Set once in the constructor and sent with every page request.
     */
    private long mTypeId;
    private SexType mSexType;

    public QuestionListByTypePresenter(ISoulQuestionModule ISoulQuestionModule, IBindQuestionListView IBindQuestionListView, long typeId) {
        super(ISoulQuestionModule, IBindQuestionListView);
        mISoulQuestionModule = ISoulQuestionModule;
        mIBindQuestionListView = IBindQuestionListView;
        mTypeId = typeId;
    }

    @Override
    public void loadData(int page) {
        // Only the type id and the page number go to the module, and results return through the
        // base class's page listener.
        mISoulQuestionModule.getQuestionList(mTypeId, page, getPageModuleListener());
    }

    public void setSexType(SexType sexType) {
        mSexType = sexType;
    }

    public SexType getSexType() {
        return mSexType;
    }

    @Override
    public void bindData(PageData<SoulQuestion> data) {
        mIBindQuestionListView.bindQuestionList(data.getDataList(), data.isFirstPage());
    }
}
