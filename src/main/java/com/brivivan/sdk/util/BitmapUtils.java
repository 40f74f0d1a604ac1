/*
 * Saves a Bitmap to a file as JPEG and reports a missing argument or an I/O failure as false
 * instead of throwing.
 */
package com.brivivan.sdk.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes the bitmap as JPEG at the given quality (0-100). Returns false when it cannot be
     * written.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // A file that cannot be opened throws FileNotFoundException, an IOException, so the
            // catch below turns it into false.
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path; out is still null here when opening the file failed.
            com.renrilin.util.FileUtils.closeStream(out);
        }
    }
}
