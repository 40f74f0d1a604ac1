/*
 * File helpers that return a flag or null instead of throwing. They cover recursive delete,
 * creating folders and empty files, reading a name's suffix, appending text or copying a stream
 * into a file, and existence checks. Most methods catch their own I/O errors and print the stack
 * trace. Callers learn of failure only through a false or null result. createFile prepares the
 * missing parent folders itself, and the String writeToFile only appends to a file that already
 * exists, so that overload is usually called after createFile.
 */
package com.brivivan.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 *
 */

public class FileUtils {

    /**
     * Deletes depth-first: children go before their parent, because a directory must be empty
     * before it can be deleted. A null or missing file counts as success (true). The first child
     * that fails ends the walk with false, and the remaining siblings and the parent are left in
     * place.
     */
    public static boolean delete(File file) {
        boolean result = true;

        if (file == null) {
            return result;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File value : files) {
                    if (!delete(value)) {
                        return false;
                    }
                }
            }
        }
        if (file.exists()) {
            result = file.delete();
        }
        return result;
    }

    public static File createAlbumDir(Context context, String albumName) {
        final File cacheDir;
        // Uses the shared Pictures folder when external storage is mounted, and otherwise the
        // app's private cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
        } else {
            cacheDir = context.getCacheDir();
        }
        File result = new File(cacheDir, albumName);
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    /**
     * Returns the suffix with its dot, e.g. "a/b.txt": index 3 > separator 1, giving ".txt". For
     * "a.b/c" the dot (1) lies before the separator (3), and for ".hidden" the dot is at 0, so
     * both return defaultSuffix. A null name throws inside the try and also returns defaultSuffix.
     */
    public static String getFileSuffix(String fullName, String defaultSuffix) {
        String result = defaultSuffix;
        try {
            final int index = fullName.lastIndexOf(".");
            final int indexDivision = fullName.lastIndexOf(File.separator);
            if (StringUtils.isNotEmpty(fullName)
                    && index > Math.max(indexDivision, 0)) {
                result = fullName.substring(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the directory if it already exists or could be created, and null for an empty path
     * or when creation fails.
     */
    public static File createFolder(String folder) {
        File result = null;
        if (!StringUtils.isEmpty(folder)) {
            final File dir = new File(folder);
            if (dir.isDirectory() || dir.mkdirs()) {
                result = dir;
            }
        }
        return result;
    }

    /**
     * Returns an existing regular file as it is; otherwise creates any missing parent directories
     * and then an empty file. It returns null for an empty name, for a name with no parent part
     * such as "a.txt", or when createNewFile reports false or throws.
     */
    public static File createFile(String fileName) {
        File result = null;

        if (TextUtils.isEmpty(fileName)) {
            return result;
        }
        File file = new File(fileName);
        if (file.isFile()) {
            return file;
        }
        File parent = file.getParentFile();
        if (parent == null || !parent.isDirectory() && !parent.mkdirs()) {
            return result;
        }
        try {
            if (file.createNewFile()) {
                result = file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends (the second FileWriter argument is true), and only to a regular file that already
     * exists; otherwise it returns without writing. Errors are printed, not thrown.
     */
    public static void writeToFile(String result, File destFile) {
        if (destFile == null || !(destFile.isFile() && destFile.exists())) {
            return;
        }
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(destFile, true);
            fileWriter.write(result);
            fileWriter.flush();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites destFile by copying input in 1024-byte chunks until read returns -1. Only the
     * output stream is closed here; input stays open for the caller to close. Returns true only
     * when the whole copy finished without an IOException.
     */
    public static boolean writeToFile(InputStream input, File destFile) {
        boolean result = false;
        try (FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {
            int len;
            byte[] buffer = new byte[1024];
            while ((len = input.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean exists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Null-safe form of exists.
     */
    public static boolean validFile(File targetFile) {
        return targetFile != null && exists(targetFile.getPath());
    }
}
