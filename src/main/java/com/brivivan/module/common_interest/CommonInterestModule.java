/*
 * Wraps the two common-interest server calls, fetching a list of question slide cards and casting
 * a vote on a question slide, behind ICommonInterestModule. Each method builds its request from
 * CommonInterestApi and runs it through BaseModule's executeRequestTaskOnSync. It then adapts the
 * RequestCallback to a ModuleListener: success unwraps the DataResult and hands over only its
 * payload, and failure forwards the result's code and error message.
 */
package com.brivivan.module.common_interest;

import com.brivivan.data.api.CommonInterestApi;
import com.brivivan.data.model.QuestionSlideData;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.SoulSlideCardList;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class CommonInterestModule extends BaseModule implements ICommonInterestModule {

    @Override
    public void getQuestionSlideCardList(long questionId, long nextQuestionId, SexType sexType, final ModuleListener<SoulSlideCardList> listener) {
        // questionId, nextQuestionId and sexType go into the request unchanged, and no argument is
        // checked here.
        executeRequestTaskOnSync(CommonInterestApi.getQuestionSlidCardList(questionId, nextQuestionId, sexType), new RequestCallback<DataResult<SoulSlideCardList>>() {
            @Override
            public void onRequestSuccess(DataResult<SoulSlideCardList> result) {
                // The listener sees getData() alone, and the DataResult wrapper around it is
                // dropped.
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void questionSlideVote(long id, SoulVoteType agree, final ModuleListener<QuestionSlideData> listener) {
        executeRequestTaskOnSync(CommonInterestApi.questionSlideVote(id, agree), new RequestCallback<DataResult<QuestionSlideData>>() {
            @Override
            public void onRequestSuccess(DataResult<QuestionSlideData> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

}
