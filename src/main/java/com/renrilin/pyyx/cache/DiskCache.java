/*
 * File-backed cache that stores each CacheResult as a Java-serialized object, in a file named
 * after its int key inside one shared directory. The directory path is a static field set from
 * outside; while it is empty, every operation does nothing or returns null. Writes also set the
 * file's modification time from the entry's time. I/O errors are printed and swallowed, so a
 * failed read yields null and a failed write raises no exception to the caller.
 */
package com.renrilin.pyyx.cache;

import android.util.Log;

import com.renrilin.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class DiskCache implements ICache {

    /**
     * Static and assigned from outside. init creates the directory only if this is already
     * non-empty when it runs, so assigning it later leaves the directory uncreated.
     */
    public static String mCacheDirPath;

    private static final String TAG = "DiskCache";

    @Override
    public void init() {
        if (!validCache()) {
            return;
        }
        File file = new File(mCacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.i(TAG, "init  path = " + mCacheDirPath);
    }

    private boolean validCache() {
        return !StringUtils.isEmpty(mCacheDirPath);
    }

    @Override
    public CacheResult get(int key) {
        if (!validCache()) {
            return null;
        }
        return readCacheResult(key);
    }

    @Override
    public synchronized void put(int key, CacheResult value) {
        if (!validCache()) {
            return;
        }
        saveCacheResult(key, value);
    }

    @Override
    public synchronized void remove(int key) {
        if (!validCache()) {
            return;
        }
        File file = new File(getCacheFilePath(key));
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    @Override
    public synchronized void clear() {
        if (!validCache()) {
            return;
        }
        File file = new File(mCacheDirPath);
        if (!file.isDirectory() || !file.exists()) {
            return;
        }
        File[] fileList = file.listFiles();
        // listFiles can return null on an I/O error. Deletion goes only one level deep.
        if (fileList == null || fileList.length == 0) {
            return;
        }
        for (File f : fileList) {
            f.delete();
        }
    }

    private String getCacheFilePath(int key) {
        // For example, key 42 in directory dir maps to dir/42, and key -7 maps to dir/-7.
        return mCacheDirPath + File.separator + key;
    }

    private synchronized CacheResult readCacheResult(int key) {
        File file = new File(getCacheFilePath(key));
        if (!file.isFile() || !file.exists()) {
            return null;
        }

        CacheResult result = null;
        ObjectInputStream inputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStream = new ObjectInputStream(fileInputStream);
            // Any failure, such as a corrupt file or a class mismatch, is caught and leaves result
            // null.
            result = (CacheResult)inputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeInputStream(fileInputStream);
            closeInputStream(inputStream);
        }
        return result;
    }

    private void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void saveCacheResult(int key, CacheResult cacheResult) {
        ObjectOutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(getCacheFilePath(key));
            fileOutputStream = new FileOutputStream(file);
            outputStream = new ObjectOutputStream(fileOutputStream);
            outputStream.writeObject(cacheResult);
            // Uses the entry's time, which is the current time when the entry has no date.
            file.setLastModified(cacheResult.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeOutputStream(fileOutputStream);
            closeOutputStream(outputStream);
        }
    }

}
