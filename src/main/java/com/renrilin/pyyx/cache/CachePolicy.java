/*
 * Two named options for how cached results are used; no behaviour is attached here.
 */
package com.renrilin.pyyx.cache;

public enum  CachePolicy {
    CACHE_FIRST_RESULT,
    CACHE_All
}
