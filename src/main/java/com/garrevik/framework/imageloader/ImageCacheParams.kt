/*
 * Cache limits and disk location that GlideImageLoader.initialize reads and fills with defaults.
 */
package com.garrevik.framework.imageloader

/**
 * Cache sizes are in bytes; zero or less keeps the engine's default.
 */
class ImageCacheParams {
    var maxMemoryCacheSize: Long = 0
    var maxDiskCacheSize: Long = 0
    var diskCacheName: String? = null
    var diskCacheDirectory: String? = null
}
