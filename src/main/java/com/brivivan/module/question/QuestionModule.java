/*
 * Loads the question list under a cache policy. QuestionApi builds the request, and
 * executeRequestTaskOnSync receives a network callback, a cache callback and
 * CachePolicy.CACHE_FIRST_RESULT together.
 */
package com.brivivan.module.question;

import com.brivivan.data.api.QuestionApi;
import com.brivivan.data.cache.CachePolicy;
import com.brivivan.data.model.QuestionData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.CacheCallback;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataListResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

/**
 * 问题相关的模块
 */
public class QuestionModule extends BaseModule implements IQuestionModule {

    @Override
    public void getQuestionList(final ModuleListener<DataListResult<QuestionData>> listResultModuleListener) {
        ApiRequest<DataListResult<QuestionData>> questionListRequest = QuestionApi.getQuestionList();
        RequestCallback<DataListResult<QuestionData>> requestCallback = new RequestCallback<DataListResult<QuestionData>>() {
            @Override
            public void onRequestSuccess(DataListResult<QuestionData> dataResult) {
                // The whole DataListResult is passed on rather than an unwrapped payload, so the
                // listener sees the list wrapper itself.
                listResultModuleListener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listResultModuleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }

        };
        CacheCallback<DataListResult<QuestionData>> cacheCallback = new CacheCallback<DataListResult<QuestionData>>() {
            @Override
            public void getCacheDataSuccess(DataListResult<QuestionData> dataResult) {
                // Cached data reaches the same onSuccess as network data, so the listener cannot
                // tell the two sources apart; how often each callback fires depends on how
                // executeRequestTaskOnSync applies CACHE_FIRST_RESULT.
                listResultModuleListener.onSuccess(dataResult);
            }
        };
        executeRequestTaskOnSync(questionListRequest, requestCallback, cacheCallback, CachePolicy.CACHE_FIRST_RESULT);
    }
}
