/*
 * Fetches discover-screen data through DiscoverApi requests and hands the results to module
 * listeners. The hot impression list goes straight from request to listener. WeChat tools data is
 * first served from a cached JSON copy, if one parses, and is then fetched again from the network.
 * A successful fetch overwrites the cache entry under the same request hash key and is delivered
 * through onSuccess.
 */
package com.renrilin.pyyx.module.discover;

import api.ApiRequest;
import api.DiscoverApi;
import api.HotImpressionTagPageResult;
import api.WechatToolsDataResult;

import com.google.gson.Gson;
import com.renrilin.pyyx.api.model.ImpressionTag;
import com.renrilin.pyyx.api.model.PageData;
import com.renrilin.pyyx.api.model.WechatToolsData;
import com.renrilin.pyyx.cache.CacheManager;
import com.renrilin.pyyx.cache.CacheResult;
import com.renrilin.pyyx.module.Module;
import com.renrilin.pyyx.module.ModuleCacheListener;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.RequestListener;
import com.renrilin.util.StringUtils;

import com.renrilin.common.request.PyyxGsonConverter;

import java.util.Date;

public class DiscoverModule extends Module implements IDiscoverModule {
    @Override
    public void LoadHotImpressionList(int page, final ModuleListener<PageData<ImpressionTag>> listener) {
        // The listener gets the page data unwrapped from HotImpressionTagPageResult on success,
        // and the failure code and message as received.
        ApiRequest api = DiscoverApi.getHotImpressionList(page);
        executeRequestTaskOnSync(api, new RequestListener<HotImpressionTagPageResult>() {
            @Override
            public void onRequestSuccess(HotImpressionTagPageResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void getWechatTools(final ModuleCacheListener<WechatToolsData> listener) {
        final ApiRequest api = DiscoverApi.getWechatTools();
        // The cache is keyed by the request's hash key, so this read and the write in
        // onRequestSuccess must use the same ApiRequest.
        CacheResult cacheResult = CacheManager.getInstance().get(api.getRequestHashKey());
        if (cacheResult != null && StringUtils.isNotEmpty(cacheResult.getJson())) {
            // Any exception from parsing the cached copy, or from the listener's onCacheSuccess,
            // is printed and dropped, so a bad cache entry never stops the network request below.
            try {
                Gson gson = PyyxGsonConverter.createGson();
                WechatToolsDataResult wechatToolsDataResult = gson.fromJson(cacheResult.getJson(), WechatToolsDataResult.class);
                listener.onCacheSuccess(wechatToolsDataResult.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs whether or not the cache hit, so a listener may get onCacheSuccess followed by
        // onSuccess or onFailure.
        executeRequestTaskOnSync(api, new RequestListener<WechatToolsDataResult>() {
            @Override
            public void onRequestSuccess(WechatToolsDataResult result) {
                CacheManager.getInstance().put(api.getRequestHashKey(), new CacheResult(new Gson().toJson(result), new Date()));
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }
}
