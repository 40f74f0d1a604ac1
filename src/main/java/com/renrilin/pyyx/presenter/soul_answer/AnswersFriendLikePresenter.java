/*
 * Loads answers friends liked and records like or dislike votes on them. Loading uses the
 * inherited soul-answer module, while votes go through the separate common-interest module. Vote
 * results are reported to the view per answer id, and failures both toast and tell the view the
 * vote failed.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.brivivan.data.model.QuestionSlideData;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.common_interest.ICommonInterestModule;
import com.brivivan.module.soul_answer.ISoulAnswerModule;

public class AnswersFriendLikePresenter extends MySoulAnswersPresenter<SoulAnswer> {

    private ICommonInterestModule mCommonInterestModule;
    private IAnswersFriendLikeView mAnswersFriendLikeView;

    public AnswersFriendLikePresenter(IAnswersFriendLikeView answersFriendLikeView, ISoulAnswerModule soulAnswerModule, ICommonInterestModule commonInterestModule) {
        super(answersFriendLikeView, soulAnswerModule);
        mCommonInterestModule = commonInterestModule;
        mAnswersFriendLikeView = answersFriendLikeView;
    }

    @Override
    public void loadData(int page) {
        // Passes the base class's getPage() to the module.
        mSoulAnswerModule.loadAnswersFriendLike(getPage(), getPageModuleListener());
    }

    public void voteSoulAnswer(final long answerId, final SoulVoteType soulVoteType) {
        mCommonInterestModule.questionSlideVote(answerId, soulVoteType, new ModuleListener<QuestionSlideData>() {
            @Override
            public void onSuccess(QuestionSlideData data) {
                // For LIKE, success is reported only when isBingo is true; a LIKE without a match
                // produces no view callback at all.
                if (soulVoteType == SoulVoteType.LIKE) {
                    if (data.isBingo()) {
                        mAnswersFriendLikeView.likeSoulAnswerSuccess(answerId);
                    }
                } else {
                    // Every non-LIKE vote type is reported as a dislike success without checking
                    // the response.
                    mAnswersFriendLikeView.dislikeSoulAnswerSuccess(answerId);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Toast comes first, then the per-answer failure so the view can restore that
                // item.
                mAnswersFriendLikeView.showToast(msg);
                mAnswersFriendLikeView.voteSoulAnswerFaile(answerId);
            }
        });
    }
}
