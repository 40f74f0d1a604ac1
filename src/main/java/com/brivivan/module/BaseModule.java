/*
 * Runs ApiRequests for a module, either on the caller's thread or through executors that report
 * back through callbacks. Each asynchronous executor is remembered, so cancelAllExecuteTask can
 * cancel all pending ones at once and forget them. The synchronous path keeps no executor, so it
 * cannot be cancelled here.
 */
package com.brivivan.module;

import com.brivivan.data.cache.CachePolicy;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.ApiRequestExecutor;
import com.brivivan.data.request.CacheCallback;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.Result;

import java.util.ArrayList;
import java.util.List;

public class BaseModule implements IModule {
    /**
     * Grows with every asynchronous call until cancelAllExecuteTask clears it.
     */
    private List<ApiRequestExecutor> mRequestExecutorList = new ArrayList<>();

    /**
     * 同步请求后台数据. 依赖于调用层的线程机制
     * @param request {@link ApiRequest}
     * @param <R> {@link Result}
     * @return 返回同步请求后台数据的结果
     */
    public <R extends Result> R executeRequestTask(ApiRequest<R> request) {
        // Uses a fresh executor for each call and blocks the calling thread until the result is
        // ready.
        ApiRequestExecutor requestExecutor = ApiRequestExecutor.create();
        return requestExecutor.execute(request);
    }

    /**
     * 所有的请求都会进行异步进行
     *
     * @param request {@link ApiRequest}
     * @param callback {@link RequestCallback}
     * @param <R> {@link Result}
     */
    public <R extends Result> void executeRequestTaskOnSync(final ApiRequest<R> request,
                                                            RequestCallback<R> callback) {
        // Passes null for both the cache callback and the cache policy.
        executeRequestTaskOnSync(request, callback, null, null);
    }

    /**
     * 所有的请求都会进行异步进行
     *
     * @param request {@link ApiRequest}
     * @param callback {@link RequestCallback}
     * @param <R> {@link Result}
     */
    public <R extends Result> void executeRequestTaskOnSync(final ApiRequest<R> request,
                                                            RequestCallback<R> callback,
                                                            CacheCallback<R> cacheCallback,
                                                            CachePolicy cachePolicy) {
        // The policy is set on the request before execution starts; a null policy is passed
        // through as it is.
        request.setCachePolicy(cachePolicy);
        ApiRequestExecutor requestExecutor = ApiRequestExecutor.create();
        requestExecutor.executeOnSync(request, callback);
        // The cache callback is set only after executeOnSync has returned, not before the request
        // starts.
        requestExecutor.setCacheCallback(cacheCallback);
        mRequestExecutorList.add(requestExecutor);
    }

    @Override
    public void cancelAllExecuteTask() {
        for (ApiRequestExecutor requestExecutor : mRequestExecutorList) {
            if (requestExecutor != null) {
                requestExecutor.cancelExecutor();
            }
        }
        // Cleared after cancelling, so executors already cancelled are not cancelled again on a
        // later call.
        mRequestExecutorList.clear();
    }
}
