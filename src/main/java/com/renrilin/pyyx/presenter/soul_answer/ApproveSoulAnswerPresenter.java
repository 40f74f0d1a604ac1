/*
 * Pages through soul answers from loadAnswersFriendLike and feeds each page's list to the
 * resonance view; the module and view are also passed to PagePresenter, which supplies the page
 * listener and isFirstPage.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.module.soul_answer.ISoulAnswerModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class ApproveSoulAnswerPresenter extends PagePresenter<PageData<SoulAnswer>> {
    private IResonanceSoulAnswerView mIResonanceSoulAnswerView;
    private ISoulAnswerModule mISoulAnswerModule;

    public ApproveSoulAnswerPresenter(IResonanceSoulAnswerView IResonanceSoulAnswerView, ISoulAnswerModule ISoulAnswerModule) {
        super(ISoulAnswerModule, IResonanceSoulAnswerView);
        this.mIResonanceSoulAnswerView = IResonanceSoulAnswerView;
        this.mISoulAnswerModule = ISoulAnswerModule;
    }

    @Override
    public void loadData(int page) {
        mISoulAnswerModule.loadAnswersFriendLike(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<SoulAnswer> soulAnswerPageDatas) {
        // The first-page flag comes from the presenter's own isFirstPage, not from the page data,
        // and only the list, not the PageData wrapper, reaches the view.
        mIResonanceSoulAnswerView.bindResonanceSoulAnswer(soulAnswerPageDatas.getDataList(), isFirstPage());
    }
}
