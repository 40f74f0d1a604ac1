/*
 * Binds images into ImageViews and fetches bitmaps by passing a URL, file or resource to the
 * shared ImageLoader instance. The overloads differ only in the ImageConfig they build. Several
 * overloads use one default drawable for the placeholder, error and empty-URI states.
 * buildListener turns a LoadedCallback into an ImageLoadListener and switches the builder to
 * bitmap output. Both the callback overload of bindImageView and downLoadBitmap rely on it.
 */
package com.renrilin.pyyx.helper;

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

  //绑定网络图
  public static void bindImageView(ImageView imageView, String imageUrl) {
    ImageLoader.instance().loadImage(imageView, imageUrl);
  }

  //Drawable资源
  public static void bindImageView(ImageView imageView, @DrawableRes int resId) {
    // Resource ids bypass ImageLoader entirely and are set on the view synchronously, so no
    // placeholder or error handling applies.
    imageView.setImageResource(resId);
  }

  //Drawable资源/网络图
  public static void bindImageView(ImageView imageView, String imageUrl,
                                   @DrawableRes int defaultImage) {
    // One drawable serves as the placeholder, error and empty-URI image, so the view shows the
    // same default while loading, after a failure, or when imageUrl is empty.
    ImageConfig config =
        new ImageConfig.Builder().placeHolderImage(defaultImage).errorImage(defaultImage)
            .emptyUriPlaceHolderImage(defaultImage).build();

    ImageLoader.instance().loadImage(imageView, imageUrl, config);
  }

  //显示本地文件图片
  public static void bindImageView(ImageView imageView, File imageFile) {
    ImageLoader.instance().loadImage(imageView, imageFile);
  }

  public static void bindImageView(ImageView imageView, String imageUrl,
                                   @DrawableRes int defaultImage, ImageLoadListener imageLoadListener) {
    // Same default-image setup as the three-argument overload, plus the caller's listener, which
    // is passed to the loader unchanged.
    ImageConfig.Builder configBuilder =
        new ImageConfig.Builder().imageLoadListener(imageLoadListener)
            .placeHolderImage(defaultImage).errorImage(defaultImage)
            .emptyUriPlaceHolderImage(defaultImage);

    ImageConfig config = configBuilder.build();
    ImageLoader.instance().loadImage(imageView, imageUrl, config);
  }

  public static void bindImageView(ImageView imageView, String imageUrl,
                                   @DrawableRes int defaultResId, final LoadedCallback loadedCallback) {

    ImageConfig.Builder configBuilder =
        new ImageConfig.Builder().placeHolderImage(defaultResId).errorImage(defaultResId)
            .emptyUriPlaceHolderImage(defaultResId);
    // buildListener adds asBitmap and the listener onto the same builder, so it must run before
    // build().
    ImageConfig imageConfig = buildListener(configBuilder, loadedCallback).build();
    ImageLoader.instance().loadImage(imageView, imageUrl, imageConfig);
  }

  /**
   * Mutates and returns the given builder rather than copying it. loadedCallback is dereferenced
   * in both listener methods, so it must not be null. Both methods return false to the loader.
   */
  private static ImageConfig.Builder buildListener(ImageConfig.Builder builder,
                                                   final LoadedCallback loadedCallback) {
    return builder.asBitmap().imageLoadListener(new ImageLoadListener() {
      @Override
      public boolean onLoadFailed(Exception e) {
        loadedCallback.onBitmapFailed(e);
        return false;
      }

      @Override
      public <T> boolean onLoadSuccess(T data) {
        // Any non-Bitmap payload is dropped silently: neither onBitmapLoaded nor onBitmapFailed is
        // called for it.
        if (data instanceof Bitmap) {
          loadedCallback.onBitmapLoaded(((Bitmap) data));
        }
        return false;
      }
    });
  }

  public static void downLoadBitmap(Context context, String imageUrl,
                                    final LoadedCallback loadedCallback) {
    ImageConfig.Builder configBuilder = new ImageConfig.Builder();
    ImageConfig config = buildListener(configBuilder, loadedCallback).build();
    // Loads against a Context instead of a view, so the result reaches the caller only through
    // loadedCallback; null is passed as the final argument.
    ImageLoader.instance().loadImage(context, imageUrl, config, null);
  }

  public static void bindImageView(ImageView imageView, String imageUrl, int width, int height) {
    // Only the target size is set; unlike the default-image overloads, no placeholder or error
    // image is configured.
    ImageConfig config = new ImageConfig.Builder().width(width).height(height).build();
    ImageLoader.instance().loadImage(imageView, imageUrl, config);
  }

  public static void bindImageView(ImageView imageView, String imageUrl,
                                   Drawable drawable) {
    ImageConfig.Builder builder = new ImageConfig.Builder();
    // A null drawable leaves the builder without placeholder, error or empty-URI images, rather
    // than using a default.
    if (drawable != null) {
      builder.placeHolderImage(drawable).errorImage(drawable).emptyUriPlaceHolderImage(drawable);
    }
    ImageConfig config = builder.build();
    ImageLoader.instance().loadImage(imageView, imageUrl, config);
  }

  public static void bindLocalImage(ImageView imageView, String imageUrl, int width, int height) {
    // Builds exactly the same config and call as the width/height overload of bindImageView.
    ImageConfig config = new ImageConfig.Builder().width(width).height(height).build();
    ImageLoader.instance().loadImage(imageView, imageUrl, config);
  }

  /**
   * Receives results from loads built through buildListener: the decoded Bitmap on success, or the
   * loader's exception on failure.
   */
  public interface LoadedCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Exception e);
  }
}
