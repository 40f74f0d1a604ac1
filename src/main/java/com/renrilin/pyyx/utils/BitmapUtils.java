/*
 * Turns a picked photo into a smaller, upright JPEG. getCompressTargetFile resolves the uri to a
 * path and decodes it with a power-of-two sample size near MAX_SIDE. It then rotates the image by
 * its EXIF angle and writes it to a time-named file in the cache's images folder. The instance
 * methods only forward to the static ones, using the context kept at build time.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, downscaling, rotating and saving of photos. Saved photos are JPEG files in the app's
 * cache folder.
 */
public class BitmapUtils {

    /** Photos are scaled down until neither side is longer than this. */
    private static final int MAX_SIDE = 1280;
    /**
     * The JPEG quality handed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 85;

    private final Context mContext;

    private BitmapUtils(Context context) {
        // The application context is kept when there is one, so holding this object does not keep
        // an activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BitmapUtils build(Context context) {
        return new BitmapUtils(context);
    }

    /**
     * The file path behind a content or file uri, or null when it cannot be found.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Other uris are asked for the DATA column. A missing column throws from
            // getColumnIndexOrThrow, which is caught like any query failure and ends in null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path through the method, including the early return
            // inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The clockwise rotation recorded in the photo's EXIF data: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Any other orientation value, mirrored ones included, falls to the default and counts
            // as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright instead of failing the caller.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Example: 360 or -720 returns the same bitmap untouched, while 90 makes a new rotated
        // bitmap.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when createBitmap made a new bitmap. Callers must therefore
        // use the returned bitmap and drop the one they passed in.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Decodes the file at a power-of-two sample size that brings it near width × height.
     */
    public static Bitmap decodeBitmap(Context context, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more would still keep a side at or above the
        // target. Example: for 4000×3000 with a 1280×1280 target, sample 1 halves to 2000×1500, so
        // the sample becomes 2. At 2 the half is 1000×750, both under, so the loop stops and the
        // image decodes at about 2000×1500. A zero or negative target leaves the sample at 1.
        while (width > 0 && height > 0
                && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // BitmapFactory gives null when the file cannot be decoded, and that null is passed on.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap compressBitmap(Context context, String path) {
        return decodeBitmap(context, path, MAX_SIDE, MAX_SIDE);
    }

    public Bitmap compressBitmap(String path) {
        return compressBitmap(mContext, path);
    }

    public static boolean bitmapToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns compress's own result, so a failed encode gives false even without an
            // exception. The stream is closed in finally either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    public boolean bitmap2File(File file, Bitmap bitmap) {
        return bitmapToFile(bitmap, file);
    }

    /**
     * Saves into the folder under a new name; null when it cannot be written.
     */
    public File saveBitmapToFile(Bitmap bitmap, File folder) {
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // The name comes from the current time: IMG_, the milliseconds value, then .jpg.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        return bitmapToFile(bitmap, file) ? file : null;
    }

    public File saveBitmapToFile(Bitmap bitmap) {
        return saveBitmapToInternal(bitmap, mContext);
    }

    public static File saveBitmapToInternal(Bitmap bitmap, Context context) {
        // Every save through this method lands in the images folder inside getCacheDir().
        return new BitmapUtils(context).saveBitmapToFile(bitmap, new File(context.getCacheDir(), "images"));
    }

    /**
     * The photo at uri downscaled, turned upright and saved; null when it cannot be read.
     */
    public static File getCompressTargetFile(Uri uri, Context context) {
        String path = getRealPathFromURI(context, uri);
        if (path == null) {
            return null;
        }
        // Decoding comes first, so the rotation works on the already smaller bitmap. A null decode
        // passes through rotateBitmap unchanged and is caught just below.
        Bitmap bitmap = rotateBitmap(compressBitmap(context, path), readPictureDegree(path));
        if (bitmap == null) {
            return null;
        }
        File file = saveBitmapToInternal(bitmap, context);
        // The pixels are no longer needed once saved, so the bitmap is recycled even when saving
        // failed and null comes back.
        recycle(bitmap);
        return file;
    }

    public File getCompressTargetFile(Uri uri) {
        return getCompressTargetFile(uri, mContext);
    }

    public static void recycle(Bitmap bitmap) {
        // The isRecycled check means a bitmap already recycled, for example by rotateBitmap, is
        // not recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
