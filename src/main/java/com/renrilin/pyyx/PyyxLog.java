package com.renrilin.pyyx;

/**
 * The log of com.renrilin.common.PyyxLog under this package's name.
 */
public class PyyxLog {

    public static void d(String tag, String msg) {
        com.renrilin.common.PyyxLog.d(tag, msg);
    }

    public static void d(String tag, String msg, String msg1) {
        com.renrilin.common.PyyxLog.d(tag, msg, msg1);
    }

    public static void i(String tag, String msg) {
        com.renrilin.common.PyyxLog.i(tag, msg);
    }

    public static void i(String tag, String msg, String msg1) {
        com.renrilin.common.PyyxLog.i(tag, msg, msg1);
    }

    public static void w(String tag, String msg) {
        com.renrilin.common.PyyxLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.renrilin.common.PyyxLog.e(tag, msg);
    }

    public static void e(String tag, String msg, String msg1) {
        com.renrilin.common.PyyxLog.e(tag, msg, msg1);
    }

    public static void e(String tag, String msg, Throwable tr) {
        com.renrilin.common.PyyxLog.e(tag, msg, tr);
    }

    public static void postExceptionMessage(Throwable e) {
        com.renrilin.common.PyyxLog.postExceptionMessage(e);
    }
}
