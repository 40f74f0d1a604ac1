/*
 * Prepares storage paths at startup: a pyyx folder on external storage and a data folder under the
 * app's cache directory for DiskCache. init creates the external folder and points DiskCache at
 * the cache path. When VersionHelper reports a new version, it also starts a background thread
 * that deletes the files in that cache folder.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.os.Environment;

import com.brivivan.data.cache.DiskCache;
import com.brivivan.sdk.util.EnvironmentUtils;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.manager.VersionHelper;

import java.io.File;
import java.io.IOException;

public class FileHelper {

    private static final String PYYX_FOLDER_NAME = "pyyx";

    /**
     * Set only by init, so getPyyxFolderPath returns null before init runs.
     */
    private static String mPyyxFolderPath;

    public static void init(Context context) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        mPyyxFolderPath = rootPath + File.separator + PYYX_FOLDER_NAME;
        FileHelper.createFileDir(mPyyxFolderPath);
        String dirPath = FileHelper.initDiskCacheFilePath(context);
        if(VersionHelper.isNewVersion()) {
            FileHelper.startTaskDeleteCacheFile(dirPath);
        }
    }

    private static boolean createNewFile(String filepath) {
        File newFile = new File(filepath);
        if (!newFile.exists()) {
            try {
                return newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean createFileDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // false covers both an existing directory and a failed mkdirs.
            return dir.mkdirs();
        }
        return false;
    }

    public static String getPyyxFolderPath() {
        return mPyyxFolderPath;
    }

    public static String initDiskCacheFilePath(Context context) {
        // An empty result means no cache directory exists, leaves DiskCache.mCacheDirPath
        // unchanged, and makes startTaskDeleteCacheFile return without doing anything.
        String path = "";
        File cacheDir = EnvironmentUtils.getCacheDir(context);
        if (cacheDir != null && cacheDir.exists()) {
            DiskCache.mCacheDirPath = EnvironmentUtils.getCacheDir(context).getPath() + File.separator + "data";
            path = DiskCache.mCacheDirPath;
        }
        return path;
    }

    //开启删除缓存文件 任务
    public static void startTaskDeleteCacheFile(final String dirPath) {
        if (StringUtils.isEmpty(dirPath)) {
            return;
        }
        // A plain thread keeps the file deletion off the caller of init.
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearAllCacheFile(dirPath);
            }
        }).start();
    }

    //清理缓存目录 dirPath下所有文件
    private static void clearAllCacheFile(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory() || !dir.exists()) {
            return;
        }
        File[] childFile = dir.listFiles();
        if (childFile == null || childFile.length == 0) {
            return;
        }
        // Only direct children are deleted, and File.delete returns false for a subdirectory that
        // still has contents, leaving it in place.
        for (File f : childFile) {
            f.delete();
        }
    }

}
