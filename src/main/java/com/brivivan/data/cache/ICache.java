/*
 * Common contract of the memory, disk and combined caches, keyed by int.
 */
package com.brivivan.data.cache;

public interface ICache {

    void init();

    CacheResult get(int cacheKey);

    void put(int cacheKey, CacheResult result);

    void remove(int cacheKey);

    void clear();

}
