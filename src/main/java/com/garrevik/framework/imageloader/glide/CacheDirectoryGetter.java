package com.garrevik.framework.imageloader.glide;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

/**
 * Glide's cache-directory callback under this package's name.
 */
public interface CacheDirectoryGetter extends DiskLruCacheFactory.CacheDirectoryGetter {
}
