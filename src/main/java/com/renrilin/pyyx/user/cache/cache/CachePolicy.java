/*
 * Chooses which paged results get stored in the cache.
 */
package com.renrilin.pyyx.user.cache.cache;

public enum CachePolicy {
    // 只有第一页才使用缓存
    CACHE_FIRST_RESULT,

    // 所有都缓存
    CACHE_All
}
