package com.renrilin.widget;

/**
 * Wrapper around {@link android.util.Log} that logs errors under a fixed tag.
 */
class Log {

    /**
     * Every message from this wrapper uses this one tag.
     */
    private static final String TAG = "android-crop";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        android.util.Log.e(TAG, msg, t);
    }


}
