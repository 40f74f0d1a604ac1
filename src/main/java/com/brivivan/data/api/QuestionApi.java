/*
 * Builds, without sending, a parameterless GET request for the Q&A settings list, typed through an
 * anonymous ResultType subclass so DataListResult<QuestionData> survives erasure.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.QuestionData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataListResult;
import com.brivivan.data.type.ResultType;

public class QuestionApi {

    /**
     * 获取可提问的Q&A
     */
    public static ApiRequest<DataListResult<QuestionData>> getQuestionList() {

        ApiRequest<DataListResult<QuestionData>> apiRequest =
                new GetRequest<>("/v1/setting/qa",
                        new ResultType<DataListResult<QuestionData>>() {
                        });
        return apiRequest;
    }
}
