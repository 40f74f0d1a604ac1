/*
 * Base for the modules here. executeRequestTaskOnSync starts an ApiRequest, wires a
 * RequestListener to the request's callback builder, and records both. cancelAllExecuteTask can
 * then release every recorded callback and cancel every recorded request, then empty both lists.
 */
package com.renrilin.pyyx.user.module.base;

import api.ApiExecutor;
import api.ApiRequest;
import api.ApiResultCallbackBuild;

import com.renrilin.common.result.Result;

import java.util.ArrayList;
import java.util.List;

public class Module implements IModule {

    /**
     * Kept in step with mApiRequestList, since each executeRequestTaskOnSync call appends exactly
     * one entry to both lists.
     */
    private List<ApiResultCallbackBuild> mRequestBuilderList = new ArrayList<>();
    private List<ApiRequest> mApiRequestList = new ArrayList<>();

    public <R extends Result> void executeRequestTaskOnSync(ApiRequest<R> apiRequest, final RequestListener<R> requestListener) {
        ApiResultCallbackBuild<R> requestBuilder = apiRequest.executeAsyncOnJava();
        // With a null listener the request still runs and is still tracked for cancellation, but
        // no callbacks are attached.
        if (requestListener != null) {
            requestBuilder.successCallback(requestListener::onRequestSuccess);
            requestBuilder.failureCallback(requestListener::onRequestFailure);
        }
        mRequestBuilderList.add(requestBuilder);
        mApiRequestList.add(apiRequest);
    }

    @Override
    public void cancelAllExecuteTask() {
        for (ApiResultCallbackBuild callbackBuild : mRequestBuilderList) {
            callbackBuild.release();
        }
        for (ApiRequest request : mApiRequestList) {
            ApiExecutor.INSTANCE.cancelExecute(request);
        }
        mRequestBuilderList.clear();
        mApiRequestList.clear();
    }
}
