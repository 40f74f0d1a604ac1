/*
 * Persists each CacheResult as a Java-serialized file named by its int key, in the directory held
 * by the static mCacheDirPath. Every operation first checks that the path is non-empty. Without a
 * path it does nothing or returns null, so the disk layer stays inert until a path is set. I/O
 * failures are printed and never rethrown.
 */
package com.brivivan.data.cache;

import android.util.Log;

import com.brivivan.sdk.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class DiskCache implements ICache {

    private static final String TAG = DiskCache.class.getSimpleName();

    /**
     * Shared by every DiskCache and read again on each call. It must be set before init runs,
     * otherwise this class never creates the directory.
     */
    public static String mCacheDirPath;

    @Override
    public void init() {
        if (validCache()) {
            // 创建缓存文件夹
            File cacheDir = new File(mCacheDirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            Log.i(TAG, "init  path = " + mCacheDirPath);
        }
    }

    private boolean validCache() {
        return !StringUtils.isEmpty(mCacheDirPath);
    }

    @Override
    public CacheResult get(int cacheKey) {
        // An unset path returns null, just like a missing entry, so callers cannot tell the two
        // apart.
        if (!validCache()) {
            return null;
        }
        return readCacheResult(cacheKey);
    }

    @Override
    public synchronized void put(int cacheKey, CacheResult result) {
        if (validCache()) {
            saveCacheResult(cacheKey, result);
        }
    }

    @Override
    public synchronized void remove(int cacheKey) {
        if (validCache()) {
            File cacheFile = new File(getCacheFilePath(cacheKey));
            // isFile rules out a directory that happens to carry the key's name.
            if (cacheFile.isFile() && cacheFile.exists()) {
                cacheFile.delete();
            }
        }
    }

    @Override
    public synchronized void clear() {
        if (validCache()) {
            File cacheFileDir = new File(mCacheDirPath);
            if (cacheFileDir.isDirectory() && cacheFileDir.exists()) {
                File[] childFile = cacheFileDir.listFiles();
                // listFiles returns null when the directory cannot be listed; that case and an
                // empty directory both end here with nothing to delete.
                if (childFile == null || childFile.length == 0) {
                    return;
                }
                for (File file : childFile) {
                    file.delete();
                }
            }
        }
    }

    private String getCacheFilePath(int cacheKey) {
        // Example: path "/c" and key -42 give "/c/-42". Each int maps to its own file name.
        return mCacheDirPath + File.separator + cacheKey;
    }

    /**
     * Synchronized on the instance, like put, remove and clear, so a read never overlaps a write
     * made through the same DiskCache.
     */
    private synchronized CacheResult readCacheResult(int cacheKey) {
        CacheResult cacheResult = null;
        File cacheFile = new File(getCacheFilePath(cacheKey));
        if (cacheFile.isFile() && cacheFile.exists()) {
            ObjectInputStream inputStream = null;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(cacheFile);
                inputStream = new ObjectInputStream(fileInputStream);
                // Any failure is caught here, including a truncated file or a class that cannot be
                // found, and the method then returns null.
                cacheResult = (CacheResult) inputStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeInputStream(fileInputStream);
                closeInputStream(inputStream);
            }
        }
        return cacheResult;
    }

    private void closeInputStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeOutputStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void saveCacheResult(int cacheKey, CacheResult cacheResult) {
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File cacheFile = new File(getCacheFilePath(cacheKey));
            // This creates or truncates the file. It throws if the directory does not exist, and
            // that exception is caught below.
            fileOutputStream = new FileOutputStream(cacheFile);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(cacheResult);
            // Sets the file's modification time to the entry's time, or to now when the
            // CacheResult has no date.
            cacheFile.setLastModified(cacheResult.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeOutputStream(fileOutputStream);
            closeOutputStream(objectOutputStream);
        }
    }
}
