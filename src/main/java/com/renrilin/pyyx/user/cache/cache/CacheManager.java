/*
 * Process-wide two-level cache that puts a memory cache in front of a disk cache, both keyed by
 * int. Reads try memory first and fall back to disk, while writes, removals and clears go to both
 * levels. The single instance is created lazily and builds both levels in its constructor.
 */
package com.renrilin.pyyx.user.cache.cache;

public class CacheManager implements ICache{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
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
        CacheResult result = mMemoryCache.get(key);

        // A disk hit is returned as is and not copied back into memory, so the next get for that
        // key reads disk again.
        if (result == null) {
            result = mDiskCache.get(key);
        }

        return result;
    }

    @Override
    public void put(int key, CacheResult result) {
        mMemoryCache.put(key, result);
        mDiskCache.put(key, result);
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
