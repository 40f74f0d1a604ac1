/*
 * Starts a Glide load of the url as a bitmap and reports progress through DownloadImageCallback.
 */
package com.renrilin.pyyx.helper;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrilin.common.AppContext;

/**
 * Downloads an image as a bitmap with Glide; the callback hears the start and, on success, the
 * bitmap. Must be called on the main thread.
 */
public class DownloadImageHelper {

    public interface DownloadImageCallback {
        void startDownload();

        void downloadFinish(Bitmap bitmap);
    }

    public static void downloadImage(String url, final DownloadImageCallback callback) {
        // Fires before the request starts. Only onResourceReady is overridden, so on failure
        // startDownload is called but downloadFinish never is.
        callback.startDownload();
        Glide.with(AppContext.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.downloadFinish(resource);
            }
        });
    }
}
