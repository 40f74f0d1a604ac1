/*
 * Names two cache policies as constants; this enum defines no behaviour.
 */
package com.brivivan.data.cache;

public enum CachePolicy {

    CACHE_FIRST_RESULT,

    CACHE_All

}
