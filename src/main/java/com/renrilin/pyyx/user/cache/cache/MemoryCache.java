/*
 * Keeps up to 50 results in an Android LruCache, which drops the least recently used entry when it
 * is full.
 */
package com.renrilin.pyyx.user.cache.cache;

import android.util.LruCache;

public class MemoryCache implements ICache {
    private static final int MAX_SIZE = 50;
    /**
     * Static, so every MemoryCache instance shares the same entries; the limit counts entries
     * because sizeOf is not overridden.
     */
    private static LruCache<Integer, CacheResult> mLruCache = new LruCache<>(MAX_SIZE);

    /**
     * Nothing to set up, since the cache is built when the class loads.
     */
    @Override
    public void init() {

    }

    @Override
    public CacheResult get(int key) {
        return mLruCache.get(key);
    }

    @Override
    public synchronized void put(int key, CacheResult result) {
        mLruCache.put(key, result);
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
