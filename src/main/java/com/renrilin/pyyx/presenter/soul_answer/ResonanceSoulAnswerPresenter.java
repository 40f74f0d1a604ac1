/*
 * Pages through soul answers from one of two lists, chosen once by the type given to the
 * constructor. The base page presenter drives loading with a page number and receives replies
 * through its shared page listener. Binding then passes each page's answers to the view with the
 * base class's first-page flag.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.ResonanceSoulAnswerType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.module.soul_answer.ISoulAnswerModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class ResonanceSoulAnswerPresenter extends PagePresenter<PageData<SoulAnswer>>{

    private IResonanceSoulAnswerView mIResonanceSoulAnswerView;

    private ResonanceSoulAnswerType mResonanceSoulAnswerType;

    private ISoulAnswerModule mISoulAnswerModule;

    public ResonanceSoulAnswerPresenter(IResonanceSoulAnswerView IResonanceSoulAnswerView, ISoulAnswerModule ISoulAnswerModule, ResonanceSoulAnswerType resonanceSoulAnswerType) {
        super(ISoulAnswerModule, IResonanceSoulAnswerView);
        mIResonanceSoulAnswerView = IResonanceSoulAnswerView;

        mISoulAnswerModule = ISoulAnswerModule;

        mResonanceSoulAnswerType = resonanceSoulAnswerType;
    }

    @Override
    public void loadData(int page) {
        // Any type other than RESONANCE_BY_ME, null included, loads the friend list.
        if (mResonanceSoulAnswerType == ResonanceSoulAnswerType.RESONANCE_BY_ME) {
            mISoulAnswerModule.loadAnswersILike(page, getPageModuleListener());
        } else {
            mISoulAnswerModule.loadAnswersFriendLike(page, getPageModuleListener());
        }
    }

    @Override
    public void bindData(PageData<SoulAnswer> result) {
        // The first-page flag comes from the presenter's own paging state, not from the result.
        mIResonanceSoulAnswerView.bindResonanceSoulAnswer(result.getDataList(), isFirstPage());
    }
}
