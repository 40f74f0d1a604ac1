/*
 * Callbacks the common-interest screen implements so SoulCommonInterestPresenter can show progress
 * and toasts, the loaded slide cards, a network error, and the outcome of each slide vote.
 */
package com.renrilin.pyyx.presenter.common_interest;

import com.renrilin.common.result.ResultCode;
import com.renrilin.pyyx.api.model.QuestionSlideData;
import com.renrilin.pyyx.api.model.SoulSlideCardList;
import com.renrilin.pyyx.api.model.SoulVoteType;
import com.renrilin.pyyx.module.common_interest.ICommonInterestModule;
import com.renrilin.pyyx.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.user.api.model.SexType;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class SoulCommonInterestPresenter extends BasePresenter {

    private ISoulCommonInterestView mISoulCommonInterestView;
    private ICommonInterestModule mICommonInterestModule;
    private ISoulQuestionModule mSoulQuestionModule;
    /**
     * True while a card-list request is in flight. It is set before the request and cleared in
     * both callbacks, so a failure never leaves later loads blocked; calls made while it is true
     * are dropped.
     */
    private boolean mLoading;

    public SoulCommonInterestPresenter(ICommonInterestModule ICommonInterestModule,
                                       ISoulQuestionModule ISoulQuestionModule,
                                       ISoulCommonInterestView ISoulCommonInterestView) {
        super(ICommonInterestModule);
        this.mSoulQuestionModule = ISoulQuestionModule;
        this.mISoulCommonInterestView = ISoulCommonInterestView;
        this.mICommonInterestModule = ICommonInterestModule;
    }

    public void loadQuestionSlideCardList(final long personId, final long questionId, final SexType likeSexType) {
        if (mLoading) return;
        mLoading = true;
        mISoulCommonInterestView.showProgressBar();
        mICommonInterestModule.getQuestionSlideCardList(personId, questionId, likeSexType, new ModuleListener<SoulSlideCardList>() {

            @Override
            public void onSuccess(SoulSlideCardList result) {
                mLoading = false;
                mISoulCommonInterestView.hideProgressBar();
                mISoulCommonInterestView.bindSlideCardList(result);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mLoading = false;
                mISoulCommonInterestView.hideProgressBar();
                // An HTTP error gets the dedicated network error view; any other failure code
                // shows the server message as a toast.
                if (errorCode == ResultCode.INSTANCE.getHTTP_ERROR()) {
                    mISoulCommonInterestView.showNetworkErrorView();
                } else {
                    mISoulCommonInterestView.showToast(message);
                }
            }

        });
    }

    public void loadQuestionList() {
        // Passes -1L and a null listener, so this presenter receives no result from the call.
        mSoulQuestionModule.getMyQuestionList(-1L, null);
    }

    public void questionSlideVote(final long answerId, final int action, final SoulAnswer soulAnswer) {
        // action 8 is the "like" slide direction
        SoulVoteType voteType = action == 8 ? SoulVoteType.LIKE : SoulVoteType.DISLIKE;
        // Any action value other than 8, including unknown ones, is sent as a dislike vote.
        mICommonInterestModule.questionSlideVote(answerId, voteType, new ModuleListener<QuestionSlideData>() {

            @Override
            public void onSuccess(QuestionSlideData result) {
                // The caller's soulAnswer is changed in place. Its owner becomes the server's
                // bingo person before the view gets it, along with the bingo flag.
                soulAnswer.setOwner(result.getBingoPerson());
                mISoulCommonInterestView.onSuccessSlided(soulAnswer, result.isBingo());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Only the out-of-range slide code gets its own callback; every other vote failure
                // is shown as a toast.
                if (errorCode == ResultCode.INSTANCE.getERROR_SLIDE_OUT_OF_RANGE()) {
                    mISoulCommonInterestView.onErrorSlideOutOfRange(message);
                } else {
                    mISoulCommonInterestView.showToast(message);
                }
            }

        });
    }
}
