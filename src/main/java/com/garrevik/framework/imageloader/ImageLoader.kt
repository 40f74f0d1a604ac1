/*
 * One process-wide loader. Kotlin delegation forwards every IImageLoader call to a
 * GlideImageLoader that is created lazily on the first instance() call.
 */
package com.garrevik.framework.imageloader

import com.garrevik.framework.imageloader.glide.GlideImageLoader

/**
 * The shared image loader, backed by Glide.
 */
class ImageLoader private constructor(loader: IImageLoader) : IImageLoader by loader {

    companion object {
        private val INSTANCE by lazy { ImageLoader(GlideImageLoader()) }

        @JvmStatic
        fun instance(): ImageLoader = INSTANCE
    }
}
