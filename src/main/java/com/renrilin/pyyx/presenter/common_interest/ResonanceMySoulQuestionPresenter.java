/*
 * Sends one vote on a soul answer through ICommonInterestModule.questionSlideVote and reports the
 * outcome to IResonanceMySoulQuestionView. The list position the caller passes in is handed back
 * to the view unchanged.
 */
package com.renrilin.pyyx.presenter.common_interest;

import com.brivivan.data.model.QuestionSlideData;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.common_interest.ICommonInterestModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class ResonanceMySoulQuestionPresenter extends BasePresenter {
    private IResonanceMySoulQuestionView mIResonanceSoulAnswerView;
    private ICommonInterestModule mICommonInterestModule;

    public ResonanceMySoulQuestionPresenter(ICommonInterestModule iCommonInterestModule, IResonanceMySoulQuestionView iResonanceMySoulQuestionView) {
        super(iCommonInterestModule);
        mICommonInterestModule = iCommonInterestModule;
        this.mIResonanceSoulAnswerView = iResonanceMySoulQuestionView;
    }
    /**
     * The module sees only answerId and the vote type; position and soulVoteType are just echoed
     * back to the view. On failure the toast is shown first and likeSoulAnswerFailure follows, so
     * the view gets the message and then the row position to handle.
     */
    public void voteSoulAnswer(long answerId, final int position, final SoulVoteType soulVoteType) {
        mICommonInterestModule.questionSlideVote(answerId, soulVoteType, new ModuleListener<QuestionSlideData>() {
            @Override
            public void onSuccess(QuestionSlideData data) {
                mIResonanceSoulAnswerView.likeSoulAnswerSuccess(position, soulVoteType);
            }

            @Override
            public void onFailure(int code, String message) {
                mIResonanceSoulAnswerView.showToast(message);
                mIResonanceSoulAnswerView.likeSoulAnswerFailure(position);
            }
        });
    }
}
