/*
 * Fetches slide cards for a question and records votes on them through CommonInterestApi, adapting
 * request callbacks to a ModuleListener. Voting has two entry points: the shorter one forwards to
 * the longer with a null option id. Only the vote callbacks guard against a null listener; the
 * card-list method calls its listener unguarded.
 */
package com.renrilin.pyyx.module.common_interest;

import api.CommonInterestApi;
import api.QuestionSlideDataResult;
import api.SoulSlideCardListDataResult;

import com.renrilin.pyyx.api.model.QuestionSlideData;
import com.renrilin.pyyx.api.model.SoulSlideCardList;
import com.renrilin.pyyx.api.model.SoulVoteType;
import com.renrilin.pyyx.user.api.model.SexType;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

public class CommonInterestModule extends Module implements ICommonInterestModule {

    @Override
    public void getQuestionSlideCardList(long questionId, long page, SexType targetSexType, final ModuleListener<SoulSlideCardList> listener) {
        // Results are filtered by target sex and paged by a long page number. The listener gets
        // the SoulSlideCardList unwrapped from its result.
        executeRequestTaskOnSync(CommonInterestApi.getQuestionSlidCardList(questionId, page, targetSexType), new RequestListener<SoulSlideCardListDataResult>() {
            @Override
            public void onRequestSuccess(SoulSlideCardListDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void questionSlideVote(long questionId, SoulVoteType voteType, ModuleListener<QuestionSlideData> listener) {
        // A null is passed as the Integer optionId, so a vote without a chosen option goes through
        // the same request path.
        questionSlideVote(questionId, voteType, null, listener);
    }

    @Override
    public void questionSlideVote(long questionId, SoulVoteType voteType, Integer optionId, final ModuleListener<QuestionSlideData> listener) {
        executeRequestTaskOnSync(CommonInterestApi.questionSlideVote(questionId, voteType, optionId), new RequestListener<QuestionSlideDataResult>() {
            @Override
            public void onRequestSuccess(QuestionSlideDataResult result) {
                // The null check lets callers pass no listener; the request still runs and its
                // result is dropped.
                if (listener != null) {
                    listener.onSuccess(result.getData());
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

}
