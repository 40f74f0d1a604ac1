/*
 * In-memory cache backed by one static LRU map, so every instance shares the same entries; init
 * does nothing.
 */
package com.renrilin.pyyx.cache;

import android.util.LruCache;

public class MemoryCache implements ICache {

    private static final int MAX_SIZE = 50;
    /**
     * Size counts entries because sizeOf is not overridden: the 51st distinct put evicts the least
     * recently used entry.
     */
    private static LruCache<Integer, CacheResult> mLruCache = new LruCache<>(MAX_SIZE);

    @Override
    public void init() {

    }

    @Override
    public CacheResult get(int key) {
        return mLruCache.get(key);
    }

    @Override
    public synchronized void put(int key, CacheResult value) {
        mLruCache.put(key, value);
    }

    @Override
    public synchronized void remove(int key) {
        mLruCache.remove(key);
    }

    @Override
    public synchronized void clear() {
        mLruCache.evictAll();
    }
}
