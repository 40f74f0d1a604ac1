/*
 * Builds and hands out the app's working folders. init picks one root cache directory, using
 * external cache when storage is usable and internal cache otherwise. Under that root it creates
 * data, logs, apk, datacollect and audio folders, adds a pyyx folder under the public pictures
 * directory, and points DiskCache at the data folder. Every path getter returns null until init
 * has run. calculateDiskCacheSize sizes a disk cache from the volume that holds a directory.
 */
package com.renrilin.pyyx.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.cache.DiskCache;
import com.renrilin.util.FileUtils;
import com.renrilin.util.StringUtils;

import java.io.File;

public class FileManager {

    private static final String TAG = "FileManager";
    private static final String CACHE_FOLDER_NAME = "data";
    private static final String LOG_FOLDER_NAME = "logs";
    private static final String STATISTICS_FOLDER_NAME = "datacollect";
    private static final String AUDIO_FOLDER_NAME = "audio";
    private static final String APK_DIR = "apk";
    private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;


    private static String mCacheFolderPath;
    private static String mLogFolderPath;
    private static String mStatisticsPath;
    private static String mAudioFolderPath;
    private static String mApkFolderPath;
    private static String mImageFolderPath;

    /**
     * initFolder must run before initDiskCacheFilePath, which copies mCacheFolderPath; in the
     * reverse order DiskCache would get null.
     */
    public static void init(Context context) {
        initFolder(context);
        initDiskCacheFilePath();
    }

    private static void initFolder(Context context) {
        File rootFile = getCacheDir(context);
        //文件缓存
        mCacheFolderPath = rootFile.getAbsolutePath()+ File.separator +CACHE_FOLDER_NAME;
        FileUtils.createFolder(mCacheFolderPath);
        //log目录
        mLogFolderPath = rootFile.getAbsolutePath()+ File.separator +LOG_FOLDER_NAME;
        FileUtils.createFolder(mLogFolderPath);
        //apk目录
        mApkFolderPath = rootFile.getAbsolutePath()+ File.separator +APK_DIR;
        FileUtils.createFolder(mApkFolderPath);
        //统计目录
        mStatisticsPath = rootFile.getAbsolutePath()+ File.separator +STATISTICS_FOLDER_NAME;
        FileUtils.createFolder(mStatisticsPath);
        //audio目录
        mAudioFolderPath =  rootFile.getAbsolutePath()+ File.separator +AUDIO_FOLDER_NAME;
        FileUtils.createFolder(mAudioFolderPath);
        //image目录
        mImageFolderPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "pyyx";
        FileUtils.createFolder(mImageFolderPath);
    }

    /**
     * Copies the current reference, so a later reassignment of mCacheFolderPath is not seen by
     * DiskCache until this is called again.
     */
    public static void initDiskCacheFilePath() {
        DiskCache.mCacheDirPath = mCacheFolderPath;
    }

    public static void startTaskDeleteCacheFile() {
        if (StringUtils.isEmpty(mCacheFolderPath)) {
            return;
        }
        // Deletion runs on a new thread so the caller returns at once; no completion is signalled.
        new Thread(() -> clearAllCacheFile(mCacheFolderPath)).start();
    }

    private static void clearAllCacheFile(String cacheFilePath) {
        File dirFile = new File(cacheFilePath);
        if (!dirFile.isDirectory() || !dirFile.exists()) {
            return;
        }
        File[] files = dirFile.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // Only direct children are removed; File.delete fails on a non-empty subdirectory, so
        // nested content stays.
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * External cache is tried only when existSdcard is true, with internal cache as the fallback;
     * if both are null, both values are reported through PyyxLog and null is returned.
     */
    public static File getCacheDir(Context context) {
        File cacheFile = null;
        if (existSdcard()) {
            cacheFile = context.getExternalCacheDir();
        }
        if (cacheFile == null) {
            cacheFile = context.getCacheDir();
        }
        if (cacheFile == null) {
            PyyxLog.w(TAG, "getCacheDir is null");
            String ExternalCacheDir = String.valueOf(context.getExternalCacheDir());
            String cacheDir = "getCacheDir is " + context.getCacheDir();
            PyyxLog.postExceptionMessage(new IllegalArgumentException(
                    "getExternalCacheDir is " + ExternalCacheDir + " " + cacheDir));
        }
        return cacheFile;
    }

    /**
     * True when external storage is mounted, or when it is built in (not removable) whatever its
     * state.
     */
    public static boolean existSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
    }

    public static String getStatisticsPath() {
        return mStatisticsPath;
    }

    public static String getAudioFolderPath() {
        return mAudioFolderPath;
    }

    public static String getLogFolderPath() {
        return mLogFolderPath;
    }

    public static String getImageFolderPath() {
        return mImageFolderPath;
    }

    public static String getCacheFolderPath() {
        return mCacheFolderPath;
    }

    public static String getApkFolderPath() {
        return mApkFolderPath;
    }

    /***
     * Calculate preset cache size
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long calculateDiskCacheSize(File dir) {
        // Starts at the 5 MiB floor, which is also the result if StatFs rejects the path.
        long size = MIN_DISK_CACHE_SIZE;
        try {
            // For a 16 GiB volume, 2% is about 328 MiB, which is clamped to the 50 MiB cap; a 100
            // MiB volume gives 2 MiB, which is raised to the 5 MiB floor.
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Target 2% of the total space.
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

}
