/*
 * Static logging facade that sends each message to two sinks at once: the Bugly crash-report log
 * and the app's FileLogger, at the matching level. Overloads that take a second string join the
 * two parts with a colon before sending, so d("Net", "status", "200") records "status:200" in both
 * sinks.
 */
package com.renrilin.common;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.renrilin.log.FileLogger;

public class PyyxLog {
    public static void v(String tag, String msg) {
        BuglyLog.v(tag, msg);
        FileLogger.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        BuglyLog.d(tag, msg);
        FileLogger.d(tag, msg);
    }

    public static void d(String tag, String msg, String msg1) {
        BuglyLog.d(tag, msg + ":" + msg1);
        FileLogger.d(tag, msg + ":" + msg1);
    }

    public static void i(String tag, String msg) {
        BuglyLog.i(tag, msg);
        FileLogger.i(tag, msg);
    }

    public static void i(String tag, String msg, String msg1) {
        BuglyLog.i(tag, msg + ":" + msg1);
        FileLogger.i(tag, msg + ":" + msg1);
    }

    public static void w(String tag, String msg) {
        BuglyLog.w(tag, msg);
        FileLogger.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        BuglyLog.e(tag, msg);
        FileLogger.e(tag, msg);
    }

    public static void e(String tag, String msg, String msg1) {
        BuglyLog.e(tag, msg + ":" + msg1);
        FileLogger.e(tag, msg + ":" + msg1);
    }

    /**
     * The throwable goes only to BuglyLog; the file log receives just msg, so stack traces appear
     * only in crash reports.
     */
    public static void e(String tag, String msg, Throwable tr) {
        BuglyLog.e(tag, msg, tr);
        FileLogger.e(tag, msg);
    }

    /**
     * Reports a caught exception to CrashReport only; nothing is written to either log by this
     * call.
     */
    public static void postExceptionMessage(Throwable e) {
        CrashReport.postCatchedException(e);
    }

}
