/*
 * Picks the cache directory, preferring app-specific external storage.
 */
package com.brivivan.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class EnvironmentUtils {

	public static File getCacheDir(Context context) {
		File cachePath;
		// External storage is used when it is mounted, or when it is built in and not removable;
		// otherwise the internal cache is returned.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalCacheDir();
		} else {
			cachePath = context.getCacheDir();
		}
		return cachePath;
	}

}
