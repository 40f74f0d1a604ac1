/*
 * Static entry points that route image loads to the shared ImageLoader, building an ImageConfig
 * for each case: a drawable stub used as the placeholder, error and empty-URI image, a fixed size,
 * or a listener. Callers that want the Bitmap pass a LoadedCallback, which buildListener wraps in
 * an ImageLoadListener that asks for bitmap output and forwards success or failure. A plain
 * drawable id skips the loader and is set on the view directly.
 */
package com.renrilin.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.garrevik.framework.imageloader.ImageConfig;
import com.garrevik.framework.imageloader.ImageLoadListener;
import com.garrevik.framework.imageloader.ImageLoader;

import java.io.File;

public class ImageLoadHelper {

    public static void bindImageView(ImageView imageLoadView, String resource) {
        ImageLoader.instance().loadImage(imageLoadView, resource);
    }

    public static void bindImageView(ImageView imageLoadView, @DrawableRes int resId) {
        // No ImageLoader call is made, so no placeholder, error image or listener applies.
        imageLoadView.setImageResource(resId);
    }

    public static void bindImageView(ImageView imageLoadView, String url, @DrawableRes int stubResId) {
        // One stub id covers all three states, so a failed load or an empty url shows the same
        // drawable as a load in progress.
        ImageConfig config = new ImageConfig.Builder().placeHolderImage(stubResId).errorImage(stubResId).emptyUriPlaceHolderImage(stubResId).build();
        ImageLoader.instance().loadImage(imageLoadView, url, config);
    }

    public static void bindImageView(ImageView imageLoadView, File model) {
        ImageLoader.instance().loadImage(imageLoadView, model);
    }

    public static void bindImageView(ImageView imageLoadView, String url, @DrawableRes int stubResId, ImageLoadListener listener) {
        ImageConfig.Builder builder = new ImageConfig.Builder().imageLoadListener(listener).placeHolderImage(stubResId).errorImage(stubResId).emptyUriPlaceHolderImage(stubResId);
        ImageLoader.instance().loadImage(imageLoadView, url, builder.build());
    }

    public static void bindImageView(ImageView imageLoadView, String url, @DrawableRes int stubResId, final LoadedCallback callback) {
        ImageConfig.Builder builder = new ImageConfig.Builder().placeHolderImage(stubResId).errorImage(stubResId).emptyUriPlaceHolderImage(stubResId);
        ImageConfig config = buildListener(builder, callback).build();
        ImageLoader.instance().loadImage(imageLoadView, url, config);
    }

    private static ImageConfig.Builder buildListener(ImageConfig.Builder builder, final LoadedCallback callback) {
        // asBitmap is requested so that onLoadSuccess receives a Bitmap; a resource of any other
        // type is not passed on, and the callback then hears of neither success nor failure.
        return builder.asBitmap().imageLoadListener(new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(Exception e) {
                callback.onBitmapFailed(e);
                return false;
            }

            @Override
            public <T> boolean onLoadSuccess(T resource) {
                if (resource instanceof Bitmap) {
                    callback.onBitmapLoaded((Bitmap) resource);
                }
                return false;
            }
        });
    }

    /**
     * 下载图片
     */
    public static void downLoadBitmap(Context context, String resource, final LoadedCallback callback) {
        ImageConfig.Builder builder = new ImageConfig.Builder();
        ImageConfig config = buildListener(builder, callback).build();
        // No ImageView is involved, so the bitmap reaches the caller only through the callback.
        ImageLoader.instance().loadImage(context, resource, config, null);
    }

    /**
     * 按指定宽高加载图片
     */
    public static void bindImageView(ImageView imageLoadView, String resource, int width, int height) {
        // Width and height go to the loader as given, and no placeholder or error image is set.
        ImageConfig config = new ImageConfig.Builder().width(width).height(height).build();
        ImageLoader.instance().loadImage(imageLoadView, resource, config);
    }

    /**
     * 加载图片，使用Drawable作为占位图
     */
    public static void bindImageView(ImageView imageLoadView, String resource, Drawable stubDrawable) {
        ImageConfig.Builder builder = new ImageConfig.Builder();
        // A null drawable leaves the builder untouched, so no stub is configured for this load.
        if (stubDrawable != null) {
            builder.placeHolderImage(stubDrawable)
                    .errorImage(stubDrawable)
                    .emptyUriPlaceHolderImage(stubDrawable);
        }
        ImageLoader.instance().loadImage(imageLoadView, resource, builder.build());
    }

    public static void bindLocalImage(ImageView imageLoadView, String resource, int width, int height) {
        // Builds the same config and makes the same call as the width and height overload of
        // bindImageView; nothing here checks that the path is local.
        ImageConfig config = new ImageConfig.Builder().width(width).height(height).build();
        ImageLoader.instance().loadImage(imageLoadView, resource, config);
    }

    /**
     * onBitmapLoaded fires only when the loader's result is a Bitmap, and onBitmapFailed gets the
     * loader's exception unchanged.
     */
    public interface LoadedCallback {

        /**
         * bitmap获取成功时回调
         */
        void onBitmapLoaded(Bitmap bitmap);

        /**
         * bitmap获取失败时回调
         */
        void onBitmapFailed(Exception error);

    }
}
