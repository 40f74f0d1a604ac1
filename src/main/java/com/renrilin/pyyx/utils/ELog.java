/*
 * Thin wrappers over android.util.Log.
 */
package com.renrilin.pyyx.utils;

import android.util.Log;

/**
 * Debug log; messages without a tag go under "pyyx".
 */
public class ELog {

    private static final String TAG = "pyyx";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so a missing message still
        // logs a line.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(String tag, Throwable throwable) {
        // The message is the throwable's toString, and Log.e appends its stack trace.
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
