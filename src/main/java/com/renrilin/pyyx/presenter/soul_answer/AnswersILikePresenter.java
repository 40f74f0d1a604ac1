/*
 * Loads the answers the user liked, reusing the paging and binding of MySoulAnswersPresenter.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.brivivan.data.model.SoulAnswer;
import com.brivivan.module.soul_answer.ISoulAnswerModule;

public class AnswersILikePresenter extends MySoulAnswersPresenter<SoulAnswer> {

    public AnswersILikePresenter(IAnswerListView myQuestionAnswerView, ISoulAnswerModule soulAnswerModule) {
        super(myQuestionAnswerView, soulAnswerModule);
    }

    @Override
    public void loadData(int page) {
        // Uses getPage() from the base class for the request.
        mSoulAnswerModule.loadAnswersILike(getPage(), getPageModuleListener());
    }
}
