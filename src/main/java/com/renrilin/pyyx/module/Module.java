/*
 * Tracks every request a module starts so they can be cancelled together. executeRequestTaskOnSync
 * starts the request through executeAsyncOnJava, wires the optional listener's success and failure
 * callbacks, and records both the callback builder and the request. cancelAllExecuteTask first
 * releases the callbacks, then cancels each request with ApiExecutor, then empties both lists.
 * Finished requests stay listed until that call.
 */
package com.renrilin.pyyx.module;

import api.ApiExecutor;
import api.ApiRequest;
import api.ApiResultCallbackBuild;
import com.renrilin.common.result.Result;

import java.util.ArrayList;
import java.util.List;

public class Module implements IModule {

    private List<ApiResultCallbackBuild> mRequestBuilderList = new ArrayList<>();
    private List<ApiRequest> mApiRequestList = new ArrayList<>();

    public <R extends Result> void executeRequestTaskOnSync(ApiRequest<R> request, RequestListener<R> listener) {
        ApiResultCallbackBuild<R> apiRequestBuilder = request.executeAsyncOnJava();
        if (listener != null) {
            apiRequestBuilder.successCallback(listener::onRequestSuccess);
            apiRequestBuilder.failureCallback(listener::onRequestFailure);
        }

        mRequestBuilderList.add(apiRequestBuilder);
        mApiRequestList.add(request);
    }

    @Override
    public void cancelAllExecuteTask() {
        for (ApiResultCallbackBuild apiRequestBuilder : mRequestBuilderList) {
            apiRequestBuilder.release();
        }

        for (ApiRequest request : mApiRequestList) {
            ApiExecutor.INSTANCE.cancelExecute(request);
        }

        mRequestBuilderList.clear();
        mApiRequestList.clear();
    }
}
