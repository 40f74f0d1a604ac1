/*
 * Two-level cache that puts a memory LRU in front of a disk store, reached through one lazily
 * created shared instance. Reads try memory first and fall back to disk. Writes, removals and
 * clears go to both layers, memory first. Both layers are built and initialised once, inside the
 * private constructor.
 */
package com.brivivan.data.cache;

public class CacheManager implements ICache {

    private static volatile CacheManager mCacheManager;

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance
     * exists, and the second null check inside the lock stops two threads from both constructing
     * one.
     */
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

    private MemoryCache mMemoryCache;
    private DiskCache mDiskCache;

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
    public CacheResult get(int cacheKey) {
        CacheResult result = mMemoryCache.get(cacheKey);
        // A disk hit is returned but not copied into memory, so the next get for that key reads
        // the file again.
        if (result == null) {
            result = mDiskCache.get(cacheKey);
        }
        return result;
    }

    @Override
    public void put(int cacheKey, CacheResult result) {
        mMemoryCache.put(cacheKey, result);
        mDiskCache.put(cacheKey, result);
    }

    @Override
    public void remove(int cacheKey) {
        mMemoryCache.remove(cacheKey);
        mDiskCache.remove(cacheKey);
    }

    @Override
    public void clear() {
        mMemoryCache.clear();
        mDiskCache.clear();
    }
}
