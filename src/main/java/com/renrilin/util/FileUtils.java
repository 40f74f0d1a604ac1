/*
 * Passes its file operations straight to com.brivivan.sdk.util.FileUtils. closeStream is
 * implemented here.
 */
package com.renrilin.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * The file helpers of com.brivivan.sdk.util.FileUtils under this package's name, plus closeStream.
 */
public class FileUtils {

    public static boolean delete(File file) {
        return com.brivivan.sdk.util.FileUtils.delete(file);
    }

    public static File createFolder(String folder) {
        return com.brivivan.sdk.util.FileUtils.createFolder(folder);
    }

    public static boolean exists(String filePath) {
        return com.brivivan.sdk.util.FileUtils.exists(filePath);
    }

    public static String getFileSuffix(String fullName, String defaultSuffix) {
        return com.brivivan.sdk.util.FileUtils.getFileSuffix(fullName, defaultSuffix);
    }

    public static File createAlbumDir(Context context, String albumName) {
        return com.brivivan.sdk.util.FileUtils.createAlbumDir(context, albumName);
    }

    /**
     * Closes quietly; null is ignored.
     */
    public static void closeStream(Closeable stream) {
        // A null stream is a no-op, so callers can pass streams that were never opened.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // The failure is printed and swallowed rather than thrown, so a close in a finally
                // block cannot replace the exception already in flight.
                e.printStackTrace();
            }
        }
    }
}
