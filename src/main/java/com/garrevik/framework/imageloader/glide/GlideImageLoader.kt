/*
 * Implements image loading on Glide. initialize builds a GlideBuilder from the cache params and
 * installs it with Glide.init. The plain loadImage loads straight into a view, while the config
 * overloads turn an ImageConfig into a typed GlideRequest. buildRequestConfig picks the decode
 * type, then adds options from buildRequestOptions, transforms from buildTransformations, an
 * optional thumbnail, a cross-fade and the listener bridge, and the caller starts the request into
 * a view or a callback target. The clear methods reach Glide through GlideApp and return early on
 * a null argument.
 */
package com.garrevik.framework.imageloader.glide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.garrevik.framework.imageloader.IImageLoader
import com.garrevik.framework.imageloader.ImageCacheParams
import com.garrevik.framework.imageloader.ImageConfig

class GlideImageLoader :IImageLoader {

    /**
     * Glide.init is annotated as visible for tests only, hence the suppression.
     */
    @SuppressLint("VisibleForTests")
    override fun initialize(context: Context?, params: ImageCacheParams?) {
        //内存缓存和磁盘缓存都操作方便，省略自定义，只需配置容量大小
        if (params == null ) {
            // With null params or a null context, nothing is configured and Glide.init is not
            // called from here.
            return
        }
        context ?: return
        // 配置缓存
        val builder = GlideBuilder()
        // The size is in bytes. Zero or negative keeps Glide's default memory cache.
        if (params.maxMemoryCacheSize > 0) {
            // maxMemoryCacheSize is already a Long. For example, 20 * 1024 * 1024 gives a 20 MB
            // LruResourceCache.
            builder.setMemoryCache(LruResourceCache(params.maxMemoryCacheSize.toLong()) )
        }
        // The defaults are written back into params, so the caller's object changes too.
        if (params.maxDiskCacheSize <= 0) {
            params.maxDiskCacheSize = DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong()
        }
        // Only null is replaced here. In the custom-directory branch, an empty name reaches
        // ExternalDiskCacheFactory, which substitutes the default itself.
        if(params.diskCacheName == null){
            params.diskCacheName = DiskCache.Factory.DEFAULT_DISK_CACHE_DIR
        }
        // With no directory given, Glide's own factory prefers external storage and otherwise uses
        // internal storage.
        if (params.diskCacheDirectory.isNullOrEmpty()) {
            builder.setDiskCache(ExternalPreferredCacheDiskCacheFactory(context, params.diskCacheName, params.maxDiskCacheSize))
        } else {
            // A non-empty directory goes to ExternalDiskCacheFactory together with the name and
            // the size that were defaulted above.
            builder.setDiskCache(ExternalDiskCacheFactory(context, params.diskCacheDirectory, params.diskCacheName, params.maxDiskCacheSize))
        }
        // GlideApp.with checks the Glide instance on each call, so its cached requests are rebuilt
        // if Glide.get returns a different instance from now on.
        Glide.init(context, builder)
    }

    override fun loadImage(imageView: ImageView, url: Any?) {
        // With no ImageConfig, the request uses Glide's defaults for decode type, placeholders and
        // caching.
        GlideApp
            .with(imageView.context)
            .load(url)
            .into(imageView)
    }

    /**
     * Nothing is loaded when imageConfig is null or sets none of isAsGif, isAsBitmap or
     * isAsDrawable.
     */
    override fun loadImage(imageView: ImageView, url: Any?, imageConfig: ImageConfig?) {
        buildRequestConfig(GlideApp.with(imageView.context),imageConfig,url)
            ?.into(imageView)
    }

    override fun loadImage(context: Context?, url: Any?, imageConfig: ImageConfig?, callback: ((Any?) -> Unit?)?) {
        // A null context returns before any request is built, so callback is never invoked.
        context?:return
        // This resolves to the private GlideRequest extension below, because the argument is a
        // function. A null request returns inside that extension.
        buildRequestConfig(GlideApp.with(context),imageConfig,url).into(callback)
    }

    /**
     * Only a successful load reaches callback. A failed load never invokes it.
     */
    private fun <T> GlideRequest<T>?.into(callback: ((T) -> Unit?)?){
        this?: return
        // SimpleTarget asks for the original size, so the resource is resized only when width and
        // height set an override.
        into(object : SimpleTarget<T>() {
            override fun onResourceReady(resource: T, transition: Transition<in T>?) {
                // The callback gets whatever the request decodes to: a Drawable by default, a
                // Bitmap with isAsBitmap, or a GifDrawable with isAsGif.
                callback?.invoke(resource)
            }
        })
    }

    private fun buildRequestConfig(requestBuilder: GlideRequests, imageConfig: ImageConfig?, url: Any?): GlideRequest<*>? {
        if (imageConfig == null) {
            return null
        }
        var request :GlideRequest<*>? = null
        // The flags are checked in this order, so isAsGif wins over isAsBitmap, which wins over
        // isAsDrawable. With none true, request stays null.
        if (imageConfig.isAsGif == true) {
            request = requestBuilder.asGif()
        } else if (imageConfig.isAsBitmap == true) {
            request = requestBuilder.asBitmap()
        } else if (imageConfig.isAsDrawable == true) {
            request = requestBuilder.asDrawable()
        }
        // The options are built anew from the config on every call, and the config itself is never
        // written, so one ImageConfig can serve many loads.
        val options = buildRequestOptions(imageConfig)
        // This runs before apply(options) below so the transforms are part of the options applied.
        buildTransformations(imageConfig, options)
        request?.apply(options)?.load(url)
        val f = imageConfig.thumbnail?.toFloat()
        if (f != null) {
            // f is a size multiplier of the full image. For example, 0.1 first shows a preview at
            // a tenth of the size.
            request?.thumbnail(f)
        }
        crossFadeBuild(imageConfig, request)
        addImageListener(imageConfig, request)
        return request
    }

    private fun <T> addImageListener(imageConfig: ImageConfig, request: GlideRequest<T>?) {
        // The listener is read once, when the request is built, so replacing the config's listener
        // later does not affect this request.
        val imageLoadListener = imageConfig.imageLoadListener
        // Returning true from either callback marks the event as handled, so Glide does not pass
        // the resource or the error drawable on to the target.
        request?.listener(object : RequestListener<T> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
                // With no ImageLoadListener both callbacks return false, so Glide handles the
                // result as usual and shows the error image on failure.
                return imageLoadListener?.onLoadFailed(e)?:false
            }

            override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                return imageLoadListener?.onLoadSuccess(resource)?:false
            }
        })
    }

    /**
     * The casts are unchecked because the request's resource type T is not known here, while the
     * transition options are typed to Bitmap or Drawable.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> crossFadeBuild(imageConfig: ImageConfig, request: GlideRequest<T>?) {
        // The duration is in milliseconds. GIF requests never get a cross-fade.
        val duration = imageConfig.fadeDuration?.toInt()
        if(duration == null || imageConfig.isAsGif == true){
            return
        }
        if (imageConfig.isAsBitmap == true) {
            val factory = DrawableCrossFadeFactory.Builder(duration).build()
            // For example, fadeDuration 300 with isAsBitmap makes the bitmap fade in over 300 ms.
            request?.transition(BitmapTransitionOptions().crossFade(factory) as TransitionOptions<*, in T>)
        } else if (imageConfig.isAsDrawable == true) {
            val factory = DrawableCrossFadeFactory.Builder(duration).build()
            // isAsDrawable starts as true, so a config that sets only fadeDuration takes this
            // branch.
            request?.transition(DrawableTransitionOptions().transition(factory) as TransitionOptions<*, in T>)
        }
    }

    private fun buildRequestOptions(imageConfig: ImageConfig): GlideOptions {
        var options: GlideOptions
        options = GlideOptions()
        val width = imageConfig.width
        val height = imageConfig.height
        // The size override applies only when both dimensions are set. One alone is ignored.
        if (width != null && height != null) {
            // For example, width 200 and height 100 ask Glide for a 200 by 100 pixel result
            // instead of the target's measured size.
            options = options.override(width, height)
        }
        imageConfig.placeHolderImage?.let {
            options = options.placeholder(it)
        }
        // When both placeholders are set, the resource id wins because it is applied last.
        imageConfig.placeHolderImageRes?.let {
            options = options.placeholder(it)
        }

        imageConfig.isCircle?.let {
            if (it) {
                options = options.circleCrop()
            }
        }
        // This is set even when errorImage is null. errorImageRes below replaces it if present.
        options = options.error(imageConfig.errorImage)
        imageConfig.errorImageRes?.let {
            options = options.error(it)
        }
        // Fallback is what shows when url is null, as opposed to a failed load.
        imageConfig.emptyUriPlaceHolderImage?.let {
            options = options.fallback(it)
        }

        imageConfig.emptyUriPlaceHolderImageRes?.let {
            // The resource id is applied after the drawable, so it wins when both fallbacks are
            // set.
            options = options.fallback(it)
        }

        imageConfig.enableAnimate?.let {
            if(!it){
                // Only false turns animation off; true or null keeps Glide's default.
                options = options.dontAnimate()
            }
        }

        imageConfig.skipMemoryCache?.let {
            // The value is passed as given, so false explicitly keeps memory caching on for this
            // load.
            options = options.skipMemoryCache(it)
        }

        imageConfig.diskCacheStrategy?.let {
            // Maps the config enum to Glide's strategy. CacheStrategy.NONE, for example, turns off
            // disk caching for this load.
            options = options.diskCacheStrategy(it.diskCacheStrategy)
        }
        return options
    }

    private fun buildTransformations(imageConfig: ImageConfig, requestOptions: GlideOptions) {
        val transformation = mutableListOf<Transformation<Bitmap>>()
        val roundRadius = imageConfig.roundRadius
        // The check runs on the Float, before truncation, so 0.5f passes it and then becomes
        // radius 0.
        if (roundRadius != null && roundRadius > 0) {
            // For example, roundRadius 12.7f rounds all four corners with radius 12.
            transformation.add(RoundCornersTransformation(roundRadius.toInt(), RoundCornersTransformation.CornerType.ALL))
        } else {
            var radius : Int? = null
            var cornerType : RoundCornersTransformation.CornerType? =null
            // Only one corner gets rounded. Later non-null values overwrite earlier ones, so the
            // precedence is leftBottom, then rightTop, then leftTop, then rightBottom. A
            // roundRadius above 0 takes over from all four.
            imageConfig.rightBottomRadius?.let {
                radius = it.toInt()
                cornerType = RoundCornersTransformation.CornerType.RIGHT_BOTTOM
            }
            imageConfig.leftTopRadius?.let {
                radius = it.toInt()
                cornerType = RoundCornersTransformation.CornerType.LEFT_TOP
            }
            imageConfig.rightTopRadius?.let {
                radius = it.toInt()
                cornerType = RoundCornersTransformation.CornerType.RIGHT_TOP
            }
            imageConfig.leftBottomRadius?.let {
                radius = it.toInt()
                cornerType = RoundCornersTransformation.CornerType.LEFT_BOTTOM
            }
            // Each let sets both values together, so they are null only when no corner radius was
            // given.
            if(radius!=null && cornerType!=null) {
                // Kotlin does not smart-cast local vars that are changed inside lambdas, hence the
                // !!. The check above makes both values non-null.
                transformation.add(RoundCornersTransformation(radius!!,cornerType!!))
            }
        }
        // This is added after any corner transformation, and the transforms run in list order.
        imageConfig.borderWidth?.let {
            // borderWidth is truncated and used as the corner radius of RoundedCorners, so 3.6f
            // gives radius 3.
            transformation.add(RoundedCorners(it.toInt()))
        }

        if (transformation.isNotEmpty()) {
            // With an empty list this call is skipped, and options set earlier, such as
            // circleCrop, stay as they are.
            requestOptions.transforms(*transformation.toTypedArray())
        }
    }

    override fun clearLoadingView(view: View?) {
        view?: return
        // Cancels any pending load for this view and releases its resource through the shared
        // requests object.
        GlideApp.with(view.context).clear(view)
    }

    override fun clearMemory(context: Context?) {
        context?: return
        // Glide requires this call on the main thread.
        GlideApp.get(context).clearMemory()
    }

    override fun clearDiskCache(context: Context?) {
        context?: return
        // Glide requires this call on a background thread, because it deletes files.
        GlideApp.get(context).clearDiskCache()
    }

    override fun clearAll(context: Context?) {
        // Both steps return early on a null context.
        clearMemory(context)
        clearDiskCache(context)
    }
}
