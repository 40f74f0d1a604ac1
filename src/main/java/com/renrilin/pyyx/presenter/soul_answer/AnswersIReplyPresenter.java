/*
 * Loads the answers the user replied to, reusing the paging and binding of MySoulAnswersPresenter.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.brivivan.data.model.SoulAnswer;
import com.brivivan.module.soul_answer.ISoulAnswerModule;

public class AnswersIReplyPresenter extends MySoulAnswersPresenter<SoulAnswer> {

    public AnswersIReplyPresenter(IAnswerListView myQuestionAnswerView, ISoulAnswerModule soulAnswerModule) {
        super(myQuestionAnswerView, soulAnswerModule);
    }

    @Override
    public void loadData(int page) {
        // Uses getPage() from the base class for the request.
        mSoulAnswerModule.loadAnswersIReply(getPage(), getPageModuleListener());
    }
}
