/*
 * GET factories for the resonance slide cards and for voting on a sliding answer. The card list
 * request sends only the filters that are set.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.QuestionSlideData;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.SoulSlideCardList;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;

public class CommonInterestApi {
    public static ApiRequest<DataResult<SoulSlideCardList>> getQuestionSlidCardList(long questionId, long nextQuestionId, SexType sex) {
        ApiRequest<DataResult<SoulSlideCardList>> request = new GetRequest<DataResult<SoulSlideCardList>>("/v4/resonance/getslideanswerlist", new ResultType<DataResult<SoulSlideCardList>>() {});

        // A questionId of 0 or below is treated as absent and left out. next_question_id and the
        // fixed from=1 are always sent.
        if (questionId > 0) {
            request.addParam("question_id", questionId);
        }
        if (sex != null) {
            // The SexType object itself is added, so its text on the wire depends on how
            // ApiRequest encodes it.
            request.addParam("sex", sex);
        }
        request.addParam("next_question_id", nextQuestionId);

        request.addParam("from", 1);
        return request;
    }

    public static ApiRequest<DataResult<QuestionSlideData>> questionSlideVote(long id, SoulVoteType vote) {
        ApiRequest<DataResult<QuestionSlideData>> request = new GetRequest<DataResult<QuestionSlideData>>("/v4/answer/slide", new ResultType<DataResult<QuestionSlideData>>() {});
        request.addParam("answer_id", id);
        // The SoulVoteType enum is added directly as "option", as sex is above.
        request.addParam("option", vote);
        return request;
    }
}
