/*
 * Runs ApiRequest objects and turns their replies into Result objects, optionally through a
 * response cache and on an AsyncTask. With a cache policy, a stored reply is parsed and, if
 * successful, posted to the main thread as a cache callback marked with code 100. The network call
 * then runs, and a successful result may be stored under the same key. doRequest does not throw:
 * transport errors become code -1, non-2xx replies become -1 and unparsable JSON becomes -2.
 * executeOnSync runs execute in the background and reports to a RequestCallback on the main thread
 * unless RequestFilter intercepts the result. The cache key and running task live in instance
 * fields, so overlapping requests on one instance share them, and executeOnSync cancels any
 * earlier task.
 */
package com.brivivan.data.request;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.brivivan.data.cache.CacheManager;
import com.brivivan.data.cache.CachePolicy;
import com.brivivan.data.cache.CacheResult;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.sdk.http.HttpResponse;
import com.brivivan.sdk.util.StringUtils;

import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * <pre>
 *     desc   : http 的网络请求
 * </pre>
 */

public class ApiRequestExecutor {

    private static final String TAG = ApiRequestExecutor.class.getSimpleName();
    /**
     * Marks a transport failure or non-2xx reply; handleResult uses EXCEPTION_STATUS - 1, i.e. -2,
     * for a reply that could not be converted.
     */
    private static final int EXCEPTION_STATUS = -1;
    /**
     * Shared by every instance and created lazily on the main looper by getHandler.
     */
    private static InternalHandler mInternalHandler;
    private CacheCallback mCacheCallback;
    private AsyncTask mAsyncTask;
    /**
     * Kept between getResultByCache and pushResultCache so both use one key. It is cleared at the
     * start of each cached execution and after a successful put.
     */
    private Integer mRequestKey;
    private static final int MESSAGE_POST_RESULT = 0x1;

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////
    public static ApiRequestExecutor create() {
        return new ApiRequestExecutor();
    }

    /**
     * 执行一次http 请求
     *
     * @param apiRequest
     * @param <R>
     * @return
     */
    public <R extends Result> R execute(ApiRequest<R> apiRequest) {
        R entity;
        if (apiRequest.getCachePolicy() != null) {
            entity = executeAndCached(apiRequest);
        } else {
            entity = executeRequest(apiRequest);
        }
        return entity;
    }

    /**
     * 执行一次http 请求并且缓存
     *
     * @param apiRequest
     * @param <R>
     * @return
     */
    public <R extends Result> R executeAndCached(ApiRequest<R> apiRequest) {
        mRequestKey = null;
        R entity = getResultByCache(apiRequest);
        // The cached copy only reaches the cache callback, asynchronously on the main thread; the
        // value returned below is always the network result, even when that call fails.
        handleCacheCallback(entity);

        entity = executeRequest(apiRequest);

        // The stored time is the one doRequest recorded: the response header time, or the current
        // time when the request threw.
        pushResultCache(apiRequest, entity, entity.getHttpResult().getTime());

        return entity;
    }

    /**
     * 执行一次普通http 请求 不缓存
     *
     * @param apiRequest
     * @param <R>
     * @return
     */
    public <R extends Result> R executeRequest(ApiRequest<R> apiRequest) {
        HttpResult httpResult = doRequest(apiRequest);
        R entity = handleResult(apiRequest, httpResult);

        //更新本地的请求时间
        RequestParamsProvider.setRequestTime(entity.getTime());
        return entity;
    }

    private <R extends Result> void handleCacheCallback(R entity) {
        // Only a successful cached result is posted; the callback is captured into the message
        // now, so a later setCacheCallback does not change who receives it.
        if (entity != null && entity.isSuccess()) {
            Message message = getHandler().obtainMessage(MESSAGE_POST_RESULT, new CacheResultCallback<R>(mCacheCallback, entity));
            message.sendToTarget();
        }
    }

    private static Handler getHandler() {
        // Locking on the class lets only one handler be created even when several background
        // threads reach this together.
        synchronized (ApiRequestExecutor.class) {
            if (mInternalHandler == null) {
                mInternalHandler = new InternalHandler();
            }
            return mInternalHandler;
        }
    }

    private int getRequestKey(ApiRequest apiRequest) {
        // Generated on first use and reused until cleared, so the cache read and the later write
        // share a key even if parameters change in between.
        if (null == mRequestKey) {
            mRequestKey = apiRequest.generateRequestKey();
        }

        return mRequestKey;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods (private 方法)
    ///////////////////////////////////////////////////////////////////////////
    private <R extends Result> R handleResult(ApiRequest<R> apiRequest, HttpResult httpResult) {
        R entity;
        // Code 1000 lies outside 200..299, so the isCacheResult check lets cached content go
        // through the same parsing as a 2xx reply.
        if (httpResult.isSuccess() || httpResult.isCacheResult()) {
            //解析
            String json = httpResult.getHttpContent();
            entity = apiRequest.convert(json);
            if (entity != null) {
                entity.setHttpResult(httpResult);
            } else {
                // A null from convert counts as a parse error; the result then keeps the raw
                // HttpResult, so the caller can still read the content.
                Log.d(TAG, "request: convert error url=" + apiRequest.getRequestUrl() + " \n json=" + json);
                //解析错误
                entity = apiRequest.createResultInstance(EXCEPTION_STATUS - 1, "返回结果数据类型错误", httpResult);
            }
        } else {
            // Any code outside 200..299 other than 1000, including -1 from a failed doRequest,
            // ends up here.
            Log.d(TAG, "request: code = " + httpResult.getHttpCode());

            //请求失败 httpCode<200 or >=300
            entity = apiRequest.createResultInstance(EXCEPTION_STATUS, "网络请求失败", httpResult);
        }
        return entity;
    }

    private <R extends Result> boolean filterResult(ApiRequest<R> apiRequest, R entity) {
        boolean isFilter;
        if (apiRequest.isFilterEnable()) {
            // True means RequestFilter intercepted the result, and onPostExecute then calls no
            // callback.
            isFilter = RequestFilter.filterResult(entity);
        } else {
            isFilter = false;
        }
        return isFilter;
    }

    private <R extends Result> R getResultByCache(ApiRequest<R> apiRequest) {
        if (apiRequest.getCachePolicy() != null) {
            // May set mRequestKey; a miss returns null, which handleCacheCallback ignores.
            CacheResult cacheResult = CacheManager.getInstance().get(getRequestKey(apiRequest));
            if (cacheResult != null) {
                // The stored JSON is wrapped back into an HttpResult for this URL, so handleResult
                // can parse it like a live reply.
                HttpResult downgradeResult = cacheResult.buildHttpResult(apiRequest.getRequestUrl());
                return handleResult(apiRequest, downgradeResult);
            }
        }
        return null;
    }

    private <R extends Result> void pushResultCache(ApiRequest apiRequest, R entity, Date date) {
        boolean isRequestSuccess;
        if (apiRequest.getCachePolicy() != null) {
            isRequestSuccess = entity.isSuccess();
            // Under CACHE_FIRST_RESULT only first-page data is stored: a DataResult that is not
            // the first page is skipped, while other Result types are stored. Under any other
            // policy every successful result is stored; e.g. a successful page-2 DataResult under
            // CACHE_FIRST_RESULT is not cached.
            boolean isSyncStrategy = CachePolicy.CACHE_FIRST_RESULT == apiRequest.getCachePolicy();
            boolean isFirstPage = !isSyncStrategy
                    || !(entity instanceof DataResult) //is not data result entity, just cache
                    || ((DataResult) entity).isFirstPage();//or is firstPage data entity
            if (isRequestSuccess && isFirstPage) {
                // Stores the raw JSON and the date, not the parsed object; getResultByCache parses
                // it again on the next read.
                CacheManager.getInstance().put(getRequestKey(apiRequest), new CacheResult(entity.getHttpResult().getHttpContent(), date));
                //reset mRequestKey, it will be regenerate when next cache operation
                mRequestKey = null;
            }
        }
    }

    private <R extends Result> HttpResult doRequest(ApiRequest<R> apiRequest) {

        HttpResult result;
        try {
            // Every exception from sending or reading is caught below, so callers always receive
            // an HttpResult.
            HttpResponse httpResponse = apiRequest.execute();
            int code = httpResponse.getCode();

            InputStream in = httpResponse.getBody();
            // The body is read fully into a string before the response is cleared.
            String json = StringUtils.stringFromInputStream(in);
            Log.d(TAG, "request: url=" + apiRequest.getRequestUrl() + " \nparams = " + apiRequest.getParams() + " \nresult json=" + json);
            result = new HttpResult(apiRequest.getRequestUrl(),code, json, httpResponse.getResponseHeaderTime());
            httpResponse.clear();
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(TAG, "request:request IOException=" + e.getMessage());
            // The exception message becomes the content and the current time stands as the reply
            // time.
            result = new HttpResult(apiRequest.getRequestUrl(),EXCEPTION_STATUS, e.getMessage(), new Date());
        }
        return result;
    }

    public <R extends Result> ApiRequestExecutor executeOnSync(ApiRequest<R> apiRequest, RequestCallback<R> callback) {
        // Checks AsyncTask's shared pool for queue space first; when it is full, the callback gets
        // code -3 at once on the calling thread and no task starts.
        if (validAsyncTask(AsyncTask.THREAD_POOL_EXECUTOR)) {
            executeOnSync(apiRequest, callback, AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            //如果请求对了已满，直接返回错误信息
            if (null != callback) {
                Result result = new Result();
                result.setCode(-3);
                result.setErrorMessage("请求队列已满");
                callback.onRequestFailure(result);
            }
        }
        return this;
    }

    @SuppressLint("StaticFieldLeak")
    public <R extends Result> ApiRequestExecutor executeOnSync(ApiRequest<R> apiRequest, RequestCallback<R> callback, Executor executor) {
        // A new task replaces any running one; a cancelled AsyncTask skips onPostExecute, so the
        // earlier callback is not called.
        cancelExecutor();
        mAsyncTask = new AsyncTask<ApiRequest<R>, Object, R>() {
            @Override
            protected R doInBackground(ApiRequest<R>... apiRequests) {
                // The whole blocking execute runs on the pool thread, including the cache read,
                // the cache-callback post and the cache write.
                return ApiRequestExecutor.this.execute(apiRequests[0]);
            }

            @Override
            protected void onPostExecute(R entity) {
                //过滤数据，被过滤的结果不再回调
                boolean cantCallback = filterResult(apiRequest, entity);
                if (!cantCallback && callback != null) {
                    // The Result decides success, so parse errors (-2) and HTTP or transport
                    // failures (-1) go to onRequestFailure.
                    if (entity.isSuccess()) {
                        callback.onRequestSuccess(entity);
                    } else {
                        callback.onRequestFailure(entity);
                    }
                }
            }
        };
        // The raw field would pass an Object[], which doInBackground cannot take as ApiRequest[].
        mAsyncTask.executeOnExecutor(executor, new ApiRequest[]{apiRequest});
        return this;
    }

    /**
     * 验证线程池是否满
     *
     * @param executor
     * @return
     */
    public static boolean validAsyncTask(Executor executor) {
        boolean isAvailable = true;
        // Executors that are not a ThreadPoolExecutor are always reported as available. For a
        // bounded queue with capacity 128 holding 128 tasks, remainingCapacity is 0 and false is
        // returned.
        if (executor instanceof ThreadPoolExecutor) {
            BlockingQueue<Runnable> queue = ((ThreadPoolExecutor) executor).getQueue();
            // Zero remaining capacity is treated as full, except for a SynchronousQueue (AsyncTask's
            // pool from API 29), which holds nothing and hands each task straight to a thread.
            int size = queue.remainingCapacity();
            if (size <= 0 && !(queue instanceof SynchronousQueue)) {
                isAvailable = false;
            }
        }
        return isAvailable;
    }

    /**
     * 取消当前线程执行
     */
    public void cancelExecutor() {
        // Does nothing when there is no task or it is already cancelled; cancel(true) may
        // interrupt the background thread.
        if (mAsyncTask != null && !mAsyncTask.isCancelled()) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
    }

    public <R extends Result> void setCacheCallback(CacheCallback<R> cacheCallback) {
        mCacheCallback = cacheCallback;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Class (私有类)
    ///////////////////////////////////////////////////////////////////////////
    private static class InternalHandler extends Handler {
        public InternalHandler() {
            // Bound to the main looper, so cache callbacks run on the main thread whichever thread
            // posted them.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // 缓存数据回调
            switch (msg.what) {
                case MESSAGE_POST_RESULT: {
                    CacheResultCallback<?> cacheResult = (CacheResultCallback<?>) msg.obj;
                    cacheResult.callback();
                    break;
                }
            }
        }
    }

    private static class CacheResultCallback<R extends Result> {
        final R mResult;
        final CacheCallback<R> mCacheCallback;

        CacheResultCallback(CacheCallback<R> cacheCallback, R entity) {
            mCacheCallback = cacheCallback;
            mResult = entity;
        }

        private void callback() {
            // isSuccess is checked again here, before the code is overwritten with 100 below, and
            // the same object posted by handleCacheCallback is changed.
            if (null != mCacheCallback && null != mResult && mResult.isSuccess()) {
                //注意，cache 回调标记code
                mResult.setCode(100);
                mCacheCallback.getCacheDataSuccess(mResult);
            }
        }
    }
}
