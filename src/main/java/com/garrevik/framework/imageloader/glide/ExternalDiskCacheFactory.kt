/*
 * Supplies Glide's LRU disk cache with a directory chosen in this order: the given cache
 * directory, then the app's external cache directory if writable, then the internal cache
 * directory if it already exists. The folder name falls back to Glide's default disk cache folder
 * name when none is given.
 */
package com.garrevik.framework.imageloader.glide

import android.content.Context

import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory

import java.io.File

/**
 * describe This is DiskCache Factory which support external storage
 */
internal class ExternalDiskCacheFactory(context: Context, cacheDirectory: String?, diskCacheName: String?, maxDiskCacheSize: Long) : DiskLruCacheFactory(object : CacheDirectoryGetter {
    override fun getCacheDirectory(): File? {
        val name: String = if (diskCacheName.isNullOrEmpty()) {
            DiskCache.Factory.DEFAULT_DISK_CACHE_DIR
        } else {
            diskCacheName
        }
        var file: File? = null
        if (cacheDirectory != null && cacheDirectory.isNotEmpty()) {
            file = File(cacheDirectory, name)
        }
        val externalCacheDir =  context.externalCacheDir
        if (file == null && externalCacheDir != null && externalCacheDir.canWrite()) {
            file = File(externalCacheDir, name)
        }
        val internalFile = getInternalCacheDirectory(context, name)
        // The internal directory is only used if it already exists; otherwise the getter returns
        // null.
        if (file == null) {
            if (internalFile != null && internalFile.exists()) {
                file = internalFile
            }
        }
        return file
    }
}, maxDiskCacheSize)
