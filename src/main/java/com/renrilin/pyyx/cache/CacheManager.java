/*
 * Two-level cache keyed by int that puts an in-memory LRU cache in front of a file-backed disk
 * cache, behind one lazily created process-wide instance. Writes, removals and clears go to both
 * levels. Reads try memory first and fall back to disk. A disk hit is returned as is and is not
 * copied back into memory, so the next read of that key goes to disk again.
 */
package com.renrilin.pyyx.cache;

public class CacheManager implements ICache {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile CacheManager mCacheManager;

    private DiskCache mDiskCache;
    private MemoryCache mMemoryCache;

    public static CacheManager getInstance() {
        if (mCacheManager == null) {
            synchronized (CacheManager.class) {
                if (mCacheManager == null) {
                    mCacheManager = new CacheManager();
                }
            }
        }
        return mCacheManager;
    }

    private CacheManager() {
        init();
    }

    @Override
    public void init() {
        mDiskCache = new DiskCache();
        mDiskCache.init();
        mMemoryCache = new MemoryCache();
        mMemoryCache.init();
    }

    @Override
    public CacheResult get(int key) {
        CacheResult cacheResult = mMemoryCache.get(key);
        if (cacheResult == null) {
            cacheResult = mDiskCache.get(key);
        }
        return cacheResult;
    }

    @Override
    public void put(int key, CacheResult value) {
        mMemoryCache.put(key, value);
        mDiskCache.put(key, value);
    }

    @Override
    public void remove(int key) {
        mMemoryCache.remove(key);
        mDiskCache.remove(key);
    }

    @Override
    public void clear() {
        mMemoryCache.clear();
        mDiskCache.clear();
    }
}
