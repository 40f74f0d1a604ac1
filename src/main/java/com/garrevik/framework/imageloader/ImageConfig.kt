/*
 * Per-load options that GlideImageLoader reads to build one Glide request. A field left null means
 * its option is not applied. Fields can be set directly or through the nested Builder, which
 * covers only the decode type, size, placeholder, error and empty-uri images, and the listener.
 * CacheStrategy maps each choice onto Glide's DiskCacheStrategy.
 */
package com.garrevik.framework.imageloader

import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Options of one image load. Unset (null) options keep the engine's defaults. A request decodes
 * to a drawable unless asBitmap or isAsGif says otherwise.
 */
class ImageConfig {
    var isAsGif: Boolean? = null
    var isAsBitmap: Boolean? = null
    var isAsDrawable: Boolean? = true
    /** Size multiplier of a preview loaded first, e.g. 0.1f. */
    var thumbnail: Float? = null
    /** Cross-fade duration in milliseconds. */
    var fadeDuration: Int? = null
    var width: Int? = null
    var height: Int? = null
    var placeHolderImage: Drawable? = null
    var placeHolderImageRes: Int? = null
    var errorImage: Drawable? = null
    var errorImageRes: Int? = null
    var emptyUriPlaceHolderImage: Drawable? = null
    var emptyUriPlaceHolderImageRes: Int? = null
    /**
     * Only true applies a circle crop; false and null add nothing.
     */
    var isCircle: Boolean? = null
    var enableAnimate: Boolean? = null
    var skipMemoryCache: Boolean? = null
    /**
     * Null keeps Glide's default disk caching for the request.
     */
    var diskCacheStrategy: CacheStrategy? = null
    /**
     * The value is truncated to whole pixels when used, so 6.8f gives 6. A value of 0 or less
     * falls through to the per-corner radii.
     */
    var roundRadius: Float? = null
    var leftTopRadius: Float? = null
    var rightTopRadius: Float? = null
    var leftBottomRadius: Float? = null
    var rightBottomRadius: Float? = null
    /**
     * The value is truncated to Int and given to Glide's RoundedCorners after any corner rounding.
     */
    var borderWidth: Float? = null
    var imageLoadListener: ImageLoadListener? = null

    enum class CacheStrategy(val diskCacheStrategy: DiskCacheStrategy) {
        ALL(DiskCacheStrategy.ALL),
        NONE(DiskCacheStrategy.NONE),
        DATA(DiskCacheStrategy.DATA),
        RESOURCE(DiskCacheStrategy.RESOURCE),
        AUTOMATIC(DiskCacheStrategy.AUTOMATIC)
    }

    /**
     * Each setter changes one shared ImageConfig and returns the Builder for chaining.
     */
    class Builder {
        private val config = ImageConfig()

        fun asBitmap() = apply { config.isAsBitmap = true }

        fun width(width: Int) = apply { config.width = width }

        fun height(height: Int) = apply { config.height = height }

        fun placeHolderImage(@DrawableRes res: Int) = apply { config.placeHolderImageRes = res }

        fun placeHolderImage(drawable: Drawable?) = apply { config.placeHolderImage = drawable }

        fun errorImage(@DrawableRes res: Int) = apply { config.errorImageRes = res }

        fun errorImage(drawable: Drawable?) = apply { config.errorImage = drawable }

        fun emptyUriPlaceHolderImage(@DrawableRes res: Int) = apply { config.emptyUriPlaceHolderImageRes = res }

        fun emptyUriPlaceHolderImage(drawable: Drawable?) = apply { config.emptyUriPlaceHolderImage = drawable }

        fun imageLoadListener(listener: ImageLoadListener?) = apply { config.imageLoadListener = listener }

        /**
         * Returns that same instance, not a copy, so later setter calls on this Builder still
         * change a config that was already handed out.
         */
        fun build(): ImageConfig = config
    }
}
