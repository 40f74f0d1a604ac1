/*
 * In-memory cache of up to 50 entries that evicts the least recently used entry first. The
 * LruCache is static, so every MemoryCache instance sees the same entries.
 */
package com.brivivan.data.cache;

import android.util.LruCache;

public class MemoryCache implements ICache {

    private static final int MAX_SIZE = 50;

    /**
     * LruCache's default sizeOf counts each entry as 1, so MAX_SIZE is an entry count.
     */
    private static LruCache<Integer, CacheResult> mLruCache = new LruCache<Integer, CacheResult>(MAX_SIZE);

    @Override
    public void init() {

    }

    @Override
    public CacheResult get(int cacheKey) {
        return mLruCache.get(cacheKey);
    }

    @Override
    public synchronized void put(int cacheKey, CacheResult result) {
        mLruCache.put(cacheKey, result);
    }

    @Override
    public synchronized void remove(int cacheKey) {
        mLruCache.remove(cacheKey);
    }

    @Override
    public synchronized void clear() {
        mLruCache.evictAll();
    }
}
