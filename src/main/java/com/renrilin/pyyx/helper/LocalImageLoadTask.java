/*
 * Decodes a local image off the UI thread into a Bitmap, using the target width and height fixed
 * at construction.
 */
package com.renrilin.pyyx.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renrilin.pyyx.utils.BitmapUtils;

class LocalImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    private int width;
    private int height;

    LocalImageLoadTask(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is used; with no arguments the task yields a null bitmap.
        if (null == params || params.length == 0)
            return null;
        String localImageUri = params[0];

        return BitmapUtils.decodeBitmap(ApplicationHelper.getContext(),
                localImageUri,
                width,
                height);
    }
}
