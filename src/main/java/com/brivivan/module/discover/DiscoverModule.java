/*
 * Loads discover data from DiscoverApi: pages of hot impression tags and the getWechatTools data.
 * Two methods pass a CacheCallback and CachePolicy.CACHE_All alongside the RequestCallback, so a
 * ModuleCacheListener can receive cached data through onCacheSuccess as well as network data
 * through onSuccess. LoadHotImpressionList sends the same hot impression request with no cache
 * callback and a plain ModuleListener. Every path unwraps the DataResult and hands on only
 * getData(), while failures forward the code and error message.
 */
package com.brivivan.module.discover;

import com.brivivan.data.api.DiscoverApi;
import com.brivivan.data.cache.CachePolicy;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.WechatToolsData;
import com.brivivan.data.request.CacheCallback;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleCacheListener;
import com.brivivan.module.ModuleListener;

public class DiscoverModule extends BaseModule implements IDiscoverModule {

    @Override
    public void LoadHotImpressionList(int page, final ModuleListener<PageData<ImpressionTag>> listener) {
        // page is passed straight to the hot impression request, and the listener gets only the
        // page data.
        executeRequestTaskOnSync(DiscoverApi.getHotImpressionList(page), new RequestCallback<DataResult<PageData<ImpressionTag>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<ImpressionTag>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void getWechatTools(final ModuleCacheListener<WechatToolsData> listener) {
        // Takes no arguments, so the request built here is the same on every call.
        executeRequestTaskOnSync(DiscoverApi.getWechatTools(), new RequestCallback<DataResult<WechatToolsData>>() {
            @Override
            public void onRequestSuccess(DataResult<WechatToolsData> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        }, new CacheCallback<DataResult<WechatToolsData>>() {
            @Override
            public void getCacheDataSuccess(DataResult<WechatToolsData> cacheDataResult) {
                listener.onCacheSuccess(cacheDataResult.getData());
            }
        }, CachePolicy.CACHE_All);
    }

    @Override
    public void getHotImpressionList(int page, final ModuleCacheListener<PageData<ImpressionTag>> listener) {
        // This is the same DiscoverApi request as LoadHotImpressionList for the same page, and
        // only the cache handling differs, so keep the two in step when changing the request.
        executeRequestTaskOnSync(DiscoverApi.getHotImpressionList(page), new RequestCallback<DataResult<PageData<ImpressionTag>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<ImpressionTag>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        }, new CacheCallback<DataResult<PageData<ImpressionTag>>>() {
            @Override
            public void getCacheDataSuccess(DataResult<PageData<ImpressionTag>> cacheDataResult) {
                listener.onCacheSuccess(cacheDataResult.getData());
            }
        }, CachePolicy.CACHE_All);
    }

}
