/*
 * Holds the app's working folder paths in static fields. init must run before the getters, which
 * return null until then. It resolves a cache root (external cache when storage is available,
 * otherwise internal), creates the data, logs, apk, datacollect and audio subfolders under it,
 * creates a "pyyx" folder under the public Pictures directory, and points DiskCache at the data
 * folder. startTaskDeleteCacheFile empties the data folder on a background thread, and
 * calculateDiskCacheSize sizes a cache as a clamped share of a volume.
 */
package com.renrilin.pyyx.user.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.renrilin.common.PyyxLog;
import com.renrilin.common.util.FileUtil;
import com.renrilin.pyyx.user.cache.cache.DiskCache;
import com.renrilin.util.StringUtils;

import java.io.File;

/**
 * 文件管理工具类。
 */
public class FileManager {

    private static final String TAG = FileManager.class.getSimpleName();

    /**
     * Bounds for calculateDiskCacheSize: 5 MiB and 50 MiB.
     */
    private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    private static String mCacheFolderPath;
    private static String mLogFolderPath;
    private static String mApkFolderPath;
    private static String mStatisticsPath;
    private static String mAudioFolderPath;
    private static String mImageFolderPath;

    private static final String CACHE_FOLDER_NAME = "data";

    private static final String AUDIO_FOLDER_NAME = "audio";

    private static final String LOG_FOLDER_NAME = "logs";

    private static final String APK_DIR = "apk";

    private static final String STATISTICS_FOLDER_NAME = "datacollect";

    /**
     * 初始化工作目录。
     */
    public static void init(Context context) {
        // The order matters because initDiskCacheFilePath copies mCacheFolderPath, which
        // initFolder sets.
        initFolder(context);
        initDiskCacheFilePath();
    }

    /**
     * 初始化各种文件夹路径
     */
    private static void initFolder(Context context) {
        File cacheDir = getCacheDir(context);

        mCacheFolderPath = cacheDir.getAbsolutePath() + File.separator + CACHE_FOLDER_NAME;

        FileUtil.createFolder(mCacheFolderPath);

        mLogFolderPath = cacheDir.getAbsolutePath() + File.separator + LOG_FOLDER_NAME;
        FileUtil.createFolder(mLogFolderPath);

        mApkFolderPath = cacheDir.getAbsolutePath() + File.separator + APK_DIR;
        FileUtil.createFolder(mApkFolderPath);

        mStatisticsPath = cacheDir.getAbsolutePath() + File.separator + STATISTICS_FOLDER_NAME;
        FileUtil.createFolder(mStatisticsPath);

        mAudioFolderPath = cacheDir.getAbsolutePath() + File.separator + AUDIO_FOLDER_NAME;
        FileUtil.createFolder(mAudioFolderPath);

        // Unlike the other folders, images go under the shared public Pictures directory instead
        // of the app cache root.
        mImageFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + AlbumCommon.ALBUM_NAME;
        FileUtil.createFolder(mImageFolderPath);
    }

    /**
     * 初始化DiskCache文件夹。
     */
    public static void initDiskCacheFilePath() {
        // DiskCache reads its directory from this static field; calling this before initFolder
        // stores null.
        DiskCache.mCacheDirPath = mCacheFolderPath;
    }

    /**
     * 清理缓存文件。
     */
    public static void startTaskDeleteCacheFile() {
        // Does nothing when init has not run.
        if (StringUtils.isEmpty(mCacheFolderPath)) {
            return;
        }

        // Runs on a new thread that the caller does not wait for.
        new Thread(() -> clearAllCacheFile(mCacheFolderPath)).start();
    }

    /**
     * 清理缓存文件。
     *
     * @param folderPath 文件夹路径
     */
    private static void clearAllCacheFile(String folderPath) {
        File folder = new File(folderPath);
        if (!folder.isDirectory() || !folder.exists()) {
            return;
        }

        // listFiles returns null when the folder cannot be read, so that case is skipped along
        // with an empty folder.
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        for (File file : files) {
            // Deletes only direct children and ignores each result; a subfolder that still has
            // content is not removed.
            file.delete();
        }
    }

    /**
     * 获取缓存文件夹，外部缓存不可用时使用 getCacheDir
     *
     * @param context context
     * @return File
     */
    public static File getCacheDir(Context context) {
        File cacheDir = null;
        // External storage is chosen when it is mounted or non-removable; getExternalCacheDir can
        // still return null, and the internal cache is used then.
        if (existSdcard()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        // A null result is logged and reported, but is still returned to the caller.
        if (cacheDir == null) {
            PyyxLog.w(TAG, "getCacheDir is null");
            PyyxLog.postExceptionMessage(new IllegalArgumentException("getExternalCacheDir is " + context.getExternalCacheDir() + " getCacheDir is " + context.getCacheDir()));
        }

        return cacheDir;
    }

    /**
     * 检测是否存在SDCard
     *
     * @return true 已挂载或不可移除  false 其他
     */
    public static boolean existSdcard() {
        // Also returns true for non-removable external storage, whatever its mount state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable();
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


    /**
     * 计算磁盘缓存大小
     *
     * @param dir 文件夹
     * @return long
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long calculateDiskCacheSize(File dir) {
        // If StatFs throws IllegalArgumentException, this minimum is what reaches the clamp.
        long size = MIN_DISK_CACHE_SIZE;

        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());

            // Uses the int block getters below API 18 and the long getters from API 18 on; the int
            // count is cast to long before multiplying.
            long total = ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) ? (long) statFs.getBlockCount() : statFs.getBlockCountLong())
                    * ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) ? statFs.getBlockSize() : statFs.getBlockSizeLong());
            // Takes 2% of the volume. For example, a 16 GiB volume gives about 327 MiB, which the
            // clamp lowers to 50 MiB; a 200 MiB volume gives 4 MiB, which is raised to 5 MiB.
            size = total / 50;
        } catch (IllegalArgumentException ignored) {
        }


        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }
}
