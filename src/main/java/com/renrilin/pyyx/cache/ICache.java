/*
 * Contract shared by the memory, disk and combined caches, all keyed by int.
 */
package com.renrilin.pyyx.cache;

public interface ICache {

    void init();

    CacheResult get(int key);

    void put(int key, CacheResult value);

    void remove(int key);

    void clear();
}
