/*
 * Watches the screenshot folder and stamps each newly written file with a banner across its top
 * showing the app icon and name. The stamped image is written back over the file, then the file's
 * Uri goes to the listener. The watched folder is fixed when the observer is built, and
 * FileObserver reports nothing until startWatching is called.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import com.renrilin.pyyx.R;

import java.io.File;

public class ScreenshotObserver extends FileObserver {

    private static final String TAG = "ScreenshotObserver";
    private static final String SCREENSHOT_DIR_NAME = "Screenshots";
    BitmapUtils bitmapUtils;
    String mLastTakenPath;
    OnScreenshotTakenListener mListener;
    Handler mainHandler;
    Context mContext;

    public static String getScreenshotDir() {
        // Uses Pictures/Screenshots when it exists; otherwise it returns DCIM/Screenshots, even if
        // that folder is missing too.
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SCREENSHOT_DIR_NAME);
        // fall back to DCIM when Pictures has no screenshot folder
        if (!root.exists()) {
            root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), SCREENSHOT_DIR_NAME);
        }
        return root.getAbsolutePath();
    }

    public ScreenshotObserver(Context context) {
        super(getScreenshotDir(), FileObserver.CLOSE_WRITE);
        mContext = context;
        bitmapUtils = BitmapUtils.build(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setOnScreenshotTakenListener(OnScreenshotTakenListener listener){
        mListener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        // FileObserver passes a path relative to the watched folder and can pass null; null is
        // ignored.
        if (path == null)
            return;
        if (event == CLOSE_WRITE) {
            // Names are compared ignoring case. A repeat CLOSE_WRITE for the same name is skipped,
            // which keeps one file from being stamped twice in a row.
            if (mLastTakenPath == null || !path.equalsIgnoreCase(mLastTakenPath)) {
                mLastTakenPath = path;
                File file = new File(getScreenshotDir(), path);
                ELog.d(TAG, "screenshot  captured. store path " + file.getAbsolutePath());
                processWaterMark(file);
                // Runs on FileObserver's own thread after the rewrite, so the listener gets the
                // stamped file and has to switch threads for any UI work.
                if (mListener != null){
                    mListener.onScreenshotTaken(Uri.fromFile(file));
                }
            }
        }
    }

    private void processWaterMark(File imageFile) {
        Bitmap bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        // Null when the file cannot be decoded as an image. The file is then left unchanged, but
        // onEvent still notifies the listener.
        if (bm == null) {
            ELog.d(TAG, "file can't decode to bitmap.");
            return;
        } else {
            int width = bm.getWidth();
            int height = bm.getHeight();

            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(result);
            c.drawBitmap(bm, 0, 0, null);

            float toolbarHeight = DimenUtils.dipToPix(mContext, 48);
            float statusBarHeight = DimenUtils.dipToPix(mContext, 24);
            Paint paint = new Paint();
            paint.setColor(mContext.getResources().getColor(R.color.header_layout_bg));
            // The banner sits the toolbar height in from each side and runs from the status bar
            // height down to status bar plus toolbar height; with raw inputs 48 and 24 it spans 48
            // to width−48 across and 24 to 72 down.
            RectF bgRectF = new RectF(toolbarHeight, statusBarHeight, width - toolbarHeight, statusBarHeight + toolbarHeight);
            c.drawRect(bgRectF, paint);
            ELog.d(TAG, "draw background at " + bgRectF);

            Bitmap appIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);

            float iconWidth = DimenUtils.dipToPix(mContext, 32);
            float iconLeft = DimenUtils.dipToPix(mContext, 48);
            // Centres the icon vertically in the banner: with raw inputs 24, 48 and 32, top = 24 +
            // (48 − 32) / 2 = 32 and bottom = 64.
            float iconTop = statusBarHeight + (toolbarHeight - iconWidth) / 2;
            float iconRight = iconLeft + iconWidth;
            float iconBottom = iconTop + iconWidth;
            RectF iconRectF = new RectF(iconLeft, iconTop, iconRight, iconBottom);
            c.drawBitmap(appIcon, null, iconRectF, null);
            ELog.d(TAG, "draw icon at " + iconRectF);

            String appName = mContext.getResources().getString(R.string.app_name);
            paint.setColor(Color.WHITE);
            paint.setTextSize(DimenUtils.spToPix(mContext, 16));
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            // The text starts 4 past the icon's right edge, with its baseline 22 below the icon's
            // top, which is 54 with the numbers above.
            c.drawText(appName, iconRight + DimenUtils.dipToPix(mContext, 4), iconTop + DimenUtils.dipToPix(mContext, 22), paint);

            boolean success = bitmapUtils.bitmap2File(imageFile, result);
            ELog.d(TAG, "save bitmap as File success : " + success);
        }
    }

    public interface OnScreenshotTakenListener {
        void onScreenshotTaken(Uri uri);
    }

}
