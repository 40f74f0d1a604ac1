package com.renrilin.common.util;

import android.content.Context;

import com.brivivan.sdk.util.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

/**
 * The file helpers of com.brivivan.sdk.util.FileUtils under this package's name.
 */
public class FileUtil {

    public static boolean delete(File file) {
        return FileUtils.delete(file);
    }

    public static File createFolder(String folder) {
        return FileUtils.createFolder(folder);
    }

    public static File createFile(String fileName) {
        return FileUtils.createFile(fileName);
    }

    public static void writeToFile(String result, File destFile) {
        FileUtils.writeToFile(result, destFile);
    }

    public static boolean writeToFile(InputStream input, File destFile) {
        return FileUtils.writeToFile(input, destFile);
    }

    public static boolean exists(String filePath) {
        return FileUtils.exists(filePath);
    }

    public static File createAlbumDir(Context context, String albumName) {
        return FileUtils.createAlbumDir(context, albumName);
    }

    public static String getFileSuffix(String fullName, String defaultSuffix) {
        return FileUtils.getFileSuffix(fullName, defaultSuffix);
    }

    public static void closeStream(Closeable stream) {
        com.renrilin.util.FileUtils.closeStream(stream);
    }
}
