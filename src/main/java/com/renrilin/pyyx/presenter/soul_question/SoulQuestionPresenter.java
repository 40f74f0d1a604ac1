/*
 * Lists soul questions page by page and creates new ones. Page loads go through the module with
 * the inherited page listener and come back through bindData; creation uses its own one-off
 * listener and reports straight to the view, apart from paging.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class SoulQuestionPresenter extends PagePresenter<PageData<SoulQuestion>> {
    private ISoulQuestionView mISoulQuestionView;
    private ISoulQuestionModule mISoulQuestionModule;

    public SoulQuestionPresenter(ISoulQuestionModule IFriendModule,
                                  ISoulQuestionView soulQuestionView) {
        // The parameter named IFriendModule is the soul question module; it is given to
        // PagePresenter and also kept here for the typed calls.
        super(IFriendModule, soulQuestionView);
        this.mISoulQuestionView = soulQuestionView;
        this.mISoulQuestionModule = IFriendModule;
    }


    public void createSoulQuestion(String questionContent) {
        mISoulQuestionModule.addSoulQuestion(questionContent, new ModuleListener<DataResult<SoulQuestion>>() {
            @Override
            public void onSuccess(DataResult<SoulQuestion> dataResult) {
                mISoulQuestionView.finishCreateSoulQuestion(dataResult.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mISoulQuestionView.showToast(msg);
            }
        });
    }

    @Override
    public void loadData(int page) {
        mISoulQuestionModule.getSoulQuestionList(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<SoulQuestion> soulQuestionPageData) {
        // The isNewAdd flag passed on is the page data's own isFirstPage value, not the
        // presenter's.
        mISoulQuestionView.bindSoulQuestionList(soulQuestionPageData.getDataList(),
                soulQuestionPageData.isFirstPage());
    }

}
