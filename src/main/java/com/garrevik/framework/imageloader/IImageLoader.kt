/*
 * Contract that the shared ImageLoader delegates to. initialize sets up the caches, and the
 * loadImage overloads load into a view or hand the result to a callback. The clear methods drop a
 * view's load or cached data.
 */
package com.garrevik.framework.imageloader

import android.content.Context
import android.view.View
import android.widget.ImageView

/**
 * An image loading engine.
 */
interface IImageLoader {

    fun initialize(context: Context?, params: ImageCacheParams?)

    fun loadImage(imageView: ImageView, url: Any?)

    fun loadImage(imageView: ImageView, url: Any?, imageConfig: ImageConfig?)

    fun loadImage(context: Context?, url: Any?, imageConfig: ImageConfig?, callback: ((Any?) -> Unit?)?)

    fun clearLoadingView(view: View?)

    fun clearMemory(context: Context?)

    fun clearDiskCache(context: Context?)

    fun clearAll(context: Context?)
}
