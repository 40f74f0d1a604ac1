/*
 * Reports newly added images whose file path contains "Screenshots" to one listener. The observer
 * is built on a main-looper Handler, so onChange, the listener call and the toast all run on the
 * main thread. startWatching and stopWatching register and unregister that same observer instance.
 * Each notification queries the changed URI and looks only at the newest row by date added.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.views.MyToast;

import java.io.File;

/**
 * 截图变化观察者
 */
public class ScreenshotWatcher {
    private static final String TAG = "ScreenshotWatcher";
    private static final Uri URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String SCREENSHOT_DIR_NAME = "Screenshots";

    private Context mContext;
    private ContentObserver mContentObserver;
    private Handler mMainHandler;
    private OnScreenshotTakenListener mListener;

    public ScreenshotWatcher(Context context) {
        mContext = context;
        mMainHandler = new Handler(Looper.getMainLooper());
        mContentObserver = new ScreenshotContentObserver(mMainHandler);
    }

    /**
     * 开始观察
     */
    public void startWatching() {
        // Passing true also delivers changes to per-item URIs under the images table, not only to
        // the table URI itself.
        mContext.getContentResolver().registerContentObserver(URI, true, mContentObserver);
    }

    /**
     * 停止观察
     */
    public void stopWatching() {
        mContext.getContentResolver().unregisterContentObserver(mContentObserver);
    }

    private class ScreenshotContentObserver extends ContentObserver {

        public ScreenshotContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.d(TAG, "onChange " + uri.toString());

            // Only URIs under the external images table are handled; any other notification is
            // ignored.
            if (uri.toString().contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                Cursor cursor = null;

                try {
                    // For a per-item URI the query yields that single row. For the table URI this
                    // descending sort puts the most recently added image first, and only that row
                    // is read.
                    final String sortOrder = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
                    cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                            null, null, sortOrder);

                    if (cursor != null && cursor.moveToFirst()) {
                        final String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        // This is a plain substring test on the whole path, so any folder or file
                        // name containing "Screenshots" counts; a null path is skipped.
                        if (filePath != null && filePath.contains(SCREENSHOT_DIR_NAME)) {
                            if (mListener != null) {
                                mListener.onScreenshotTaken(new File(filePath));
                            }
                        }
                    }
                } catch (SecurityException e) {
                    // Without storage permission the query throws. The user is asked on the main
                    // thread to grant it, and the exception is reported instead of escaping the
                    // observer.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showMsg("请开启应用的存储权限");
                        }
                    });
                    PyyxLog.postExceptionMessage(e);
                } finally {
                    // Closing in finally releases the cursor after a hit, an empty result or the
                    // permission failure alike.
                    if (cursor != null)
                        cursor.close();
                }

                super.onChange(selfChange, uri);
            }
        }
    }

    public void setOnScreenshotTakenListener(OnScreenshotTakenListener listener) {
        mListener = listener;
    }

    public interface OnScreenshotTakenListener {

        void onScreenshotTaken(File file);
    }
}
