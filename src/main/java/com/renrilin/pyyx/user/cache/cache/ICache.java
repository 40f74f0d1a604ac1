/*
 * Common int-keyed cache contract implemented by memory, disk and manager layers.
 */
package com.renrilin.pyyx.user.cache.cache;

public interface ICache {
    void init();

    CacheResult get(int key);

    void put(int key, CacheResult result);

    void remove(int key);

    void clear();
}
