/*
 * Sends a vote on a slide item through the common-interest module and reports the outcome. The
 * returned slide data goes to the view, and a failure message is shown as a toast.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.QuestionSlideData;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.common_interest.ICommonInterestModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.views.MyToast;

public class QuestionAnswerSlidePresenter extends BasePresenter {
    private ICommonInterestModule mICommonInterestModule;
    private IQuestionSlideView mIQuestionSlideView;

    public QuestionAnswerSlidePresenter(ICommonInterestModule iCommonInterestModule, IQuestionSlideView iQuestionSlideView) {
        super(iCommonInterestModule);
        mICommonInterestModule = iCommonInterestModule;
        mIQuestionSlideView = iQuestionSlideView;
    }

    /**
     * No state is kept between calls; each vote's response is handled by its own anonymous
     * listener.
     */
    public void questionSlideVote(long id, SoulVoteType soulVoteType) {
        mICommonInterestModule.questionSlideVote(id, soulVoteType, new ModuleListener<QuestionSlideData>() {
            @Override
            public void onSuccess(QuestionSlideData data) {
                mIQuestionSlideView.bindQuestionSlide(data);
            }

            @Override
            public void onFailure(int code, String message) {
                // Only the message is shown, and the failure code is ignored.
                MyToast.showMsg(message);
            }
        });
    }

}
