package com.garrevik.framework.imageloader.glide

import android.content.Context
import java.io.File

/**
 * The folder name inside the app's internal cache directory, or null when there is no cache
 * directory.
 */
internal fun getInternalCacheDirectory(context: Context, name: String): File? {
    val cacheDirectory = context.cacheDir ?: return null
    return File(cacheDirectory, name)
}
