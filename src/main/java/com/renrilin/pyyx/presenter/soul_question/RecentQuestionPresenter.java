/*
 * Pages through recent soul questions using the PagePresenter base. loadData is called with a page
 * number and hands the base class's page listener to the module; bindData then forwards each
 * page's question list to the view.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.renrilin.pyyx.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

/**
 * @Description: 刷新最近问答列表
 */
public class RecentQuestionPresenter extends PagePresenter<PageData<SoulQuestion>> {
    private ISoulQuestionModule mSoulQuestionModule;
    private IRecentQuestionView mRecentQuestionView;

    public RecentQuestionPresenter(ISoulQuestionModule soulQuestionModule,
                                   IRecentQuestionView recentQuestionView) {
        super(soulQuestionModule, recentQuestionView);
        mSoulQuestionModule = soulQuestionModule;
        mRecentQuestionView = recentQuestionView;
    }

    @Override
    public void loadData(int page) {
        // The module reports through the listener supplied by the base class, not through a
        // listener defined here.
        mSoulQuestionModule.getRecentQuestionList(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<SoulQuestion> data) {
        // Only the list from the page is passed on to the view.
        mRecentQuestionView.bindQuestions(data.getDataList());
    }
}
