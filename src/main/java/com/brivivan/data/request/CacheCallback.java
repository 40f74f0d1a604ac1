package com.brivivan.data.request;

import com.brivivan.data.result.Result;

/**
 * <pre>
 *     desc   : 缓存数据回调
 * </pre>
 */

public interface CacheCallback<R extends Result> {

    /**
     * Called on the main thread with a cached result whose code has been set to 100.
     */
    void getCacheDataSuccess(R result);
}
