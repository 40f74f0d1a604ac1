/*
 * Stores each CacheResult as a Java-serialized file named after its int key, inside the directory
 * held in the static mCacheDirPath. The path must be set from outside before init runs, since init
 * is the only place the directory is created; while the path is empty, every operation does
 * nothing and get returns null. Reads and writes go through synchronized helpers, and I/O errors
 * are logged and swallowed, so a failed read looks like a miss.
 */
package com.renrilin.pyyx.user.cache.cache;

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
    private static final String TAG = "DiskCache";
    /**
     * Public and static, so it is shared by all instances and assigned by other code; null or
     * empty turns the cache off.
     */
    public static String mCacheDirPath;

    @Override
    public void init() {
        if (!validCache()) {
            return;
        }

        File dir = new File(mCacheDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Log.i(TAG, "init  path = " + mCacheDirPath);
    }

    private boolean validCache() {
        // Checked at the start of every public method, so a missing path turns them all into
        // no-ops.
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
    public synchronized void put(int key, CacheResult result) {
        if (!validCache()) {
            return;
        }

        saveCacheResult(key, result);
    }

    @Override
    public synchronized void remove(int key) {
        if (!validCache()) {
            return;
        }

        File file = new File(getCacheFilePath(key));
        // isFile skips a directory that shares the key's name; a missing file is simply ignored.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    @Override
    public synchronized void clear() {
        if (!validCache()) {
            return;
        }

        File dir = new File(mCacheDirPath);
        if (!dir.isDirectory() || !dir.exists()) {
            return;
        }

        // listFiles returns null when the directory cannot be read, which is handled the same as
        // an empty directory.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        for (File file : files) {
            // Deletes every entry in the directory, not only files this class wrote; a non-empty
            // subdirectory fails to delete and stays.
            file.delete();
        }
    }

    private String getCacheFilePath(int key) {
        // Key 42 maps to <dir>/42, and a negative key gives a name such as -7.
        return mCacheDirPath + File.separator + key;
    }

    private synchronized CacheResult readCacheResult(int key) {
        CacheResult result = null;
        File file = new File(getCacheFilePath(key));
        if (file.isFile() && file.exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                // A missing class, a corrupt file or a wrong type throws, is logged and leaves
                // result null, so get reports a miss.
                result = (CacheResult)ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeInputStream(fis);
                closeInputStream(ois);
            }
        }

        return result;
    }

    private void closeInputStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeOutputStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void saveCacheResult(int key, CacheResult result) {
        File file;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            file = new File(getCacheFilePath(key));
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(result);
            // Sets the file's modification time to the result's time, which is the current time
            // when the result has no date.
            file.setLastModified(result.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeOutputStream(fos);
            closeOutputStream(oos);
        }
    }
}
