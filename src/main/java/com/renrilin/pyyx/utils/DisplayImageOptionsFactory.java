/*
 * Builds a new DisplayImageOptions object on each call. All three variants start from the shared
 * cacheBuilder base, and two of them add placeholder drawables for the loading, empty-URI and
 * failure states. Plain images get a separate error drawable, while avatars show the same default
 * avatar in all three states.
 */
package com.renrilin.pyyx.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renrilin.pyyx.R;

/**
 * Display options for Universal Image Loader: cached in memory and on disk, EXIF rotation kept.
 */
public class DisplayImageOptionsFactory {

    public static DisplayImageOptions createCommonCacheOptions() {
        return cacheBuilder().build();
    }

    public static DisplayImageOptions createImageOptions() {
        return cacheBuilder()
                .showImageOnLoading(R.drawable.default_placeholder)
                .showImageForEmptyUri(R.drawable.default_placeholder)
                .showImageOnFail(R.drawable.default_error)
                .build();
    }

    public static DisplayImageOptions createAvatarCacheOptions() {
        return cacheBuilder()
                .showImageOnLoading(R.drawable.default_user_avatar)
                .showImageForEmptyUri(R.drawable.default_user_avatar)
                .showImageOnFail(R.drawable.default_user_avatar)
                .build();
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha. Cached
     * bitmaps therefore take half the memory but lose transparency.
     */
    private static DisplayImageOptions.Builder cacheBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
