/*
 * Fetches soul-question data from the server and passes results to listener callbacks, with a
 * local cache for the caller's own questions. getMyQuestionList queues a cache read and then
 * starts the request. On success it queues a write of the response as JSON under the same request
 * key, so a later call can show that copy at once. One background thread does all cache reads and
 * writes, and cancelAllExecuteTask shuts it down for good.
 */
package com.renrilin.pyyx.module.soul_question;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import api.ApiRequest;
import api.MyQuestionResult;
import api.QuestionTypeListResult;
import api.SoulQuestionApi;
import api.SoulQuestionPageResult;

import com.google.gson.Gson;
import com.renrilin.common.request.PyyxGsonConverter;
import com.renrilin.pyyx.api.model.MyQuestionData;
import com.renrilin.pyyx.api.model.QuestionType;
import com.brivivan.data.model.ListData;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.pyyx.user.cache.cache.CacheManager;
import com.renrilin.pyyx.user.cache.cache.CacheResult;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleCacheListener;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;
import com.renrilin.util.StringUtils;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import request.DataResult;

public class SoulQuestionModule extends Module implements ISoulQuestionModule {
    /**
     * A single thread keeps cache tasks in submission order, so a call's cache read always runs
     * before the write that its own success queues.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    @Override
    public void getQuestionTypeList(final ModuleListener<DataResult<ListData<QuestionType>>> listener) {
        executeRequestTaskOnSync(SoulQuestionApi.loadQuestionTypeList(), new RequestListener<QuestionTypeListResult>() {
            @Override
            public void onRequestSuccess(QuestionTypeListResult result) {
                // The result is passed over whole, so QuestionTypeListResult must itself be the
                // DataResult the listener expects.
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }

    @Override
    public void getRecentQuestionList(int type, final ModuleListener<PageData<SoulQuestion>> listener) {
        executeRequestTaskOnSync(SoulQuestionApi.getRecentQuestionList(type), new RequestListener<SoulQuestionPageResult>() {
            @Override
            public void onRequestSuccess(SoulQuestionPageResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }

    @Override
    public void getMyQuestionList(long type, @Nullable final ModuleCacheListener<MyQuestionData> listener) {
        ApiRequest<MyQuestionResult> api = SoulQuestionApi.getMyQuestionList(type);
        // The read is queued before the request so a stored copy can reach the listener while the
        // call is still pending. The listener may get onCacheSuccess, onSuccess, both, or a
        // failure.
        handleCache(listener, api);
        executeRequestTaskOnSync(api, new RequestListener<MyQuestionResult>() {

            @Override
            public void onRequestSuccess(MyQuestionResult result) {
                // A shut-down executor rejects new tasks, so after cancelAllExecuteTask the cache
                // is no longer written, though the listener is still told of the success.
                if (!mExecutorService.isShutdown()) {
                    // The whole result is stored, together with the current time, in the shape
                    // that handleCache parses back.
                    mExecutorService.execute(() -> CacheManager.getInstance().put(api.getRequestHashKey(),new CacheResult(new Gson().toJson(result), new Date())));
                }
                if(listener != null){
                    listener.onSuccess(result.getData());
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if(listener != null){
                    listener.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Reads this request's cache entry on the background thread. When the entry parses to a result
     * with non-null data, it posts that data to the main looper as onCacheSuccess. A missing or
     * empty entry, a parse error or null data produces no callback at all.
     */
    private void handleCache(@Nullable ModuleCacheListener<MyQuestionData> listener, ApiRequest<MyQuestionResult> api) {
        if (!mExecutorService.isShutdown()) {
            mExecutorService.execute(() -> {
                CacheResult cacheResult = CacheManager.getInstance().get(api.getRequestHashKey());
                if (cacheResult != null && StringUtils.isNotEmpty(cacheResult.getJson())) {
                    try {
                        MyQuestionResult result = PyyxGsonConverter.createGson().fromJson(cacheResult.getJson(),MyQuestionResult.class);
                        if(result != null && result.getData() != null) {
                            new Handler(Looper.getMainLooper()).post(() ->{
                                if (listener != null) {
                                    listener.onCacheSuccess(result.getData());
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void cancelAllExecuteTask() {
        super.cancelAllExecuteTask();
        // shutdown lets cache tasks already queued finish but rejects any new ones.
        mExecutorService.shutdown();
    }
}
