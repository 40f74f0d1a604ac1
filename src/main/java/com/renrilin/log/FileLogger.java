package com.renrilin.log;

import android.content.Context;
import android.os.Environment;

import com.renrilin.common.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to logs/&lt;day&gt;.log in the app's cache folder (external when present). Lines are dropped while no
 * application context is known.
 */
public class FileLogger {

    private static final String LOG_FOLDER_NAME = "logs";
    private static Writer sWriter;
    private static String sFileDay;
    private static Context sContext;

    public static void v(String tag, String msg) {
        write("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        write("E", tag, msg);
    }

    public static synchronized void close() {
        if (sWriter != null) {
            try {
                sWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sWriter = null;
            sFileDay = null;
        }
    }

    private static synchronized void write(String level, String tag, String msg) {
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return;
            }
            // A new file is started when the day or the application changes.
            if (sWriter == null || !day.equals(sFileDay) || context != sContext) {
                close();
                // The folder the app's log upload reads: the external cache when there is one.
                boolean external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        || !Environment.isExternalStorageRemovable();
                File cache = external && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                File folder = new File(cache, LOG_FOLDER_NAME);
                if (!folder.exists() && !folder.mkdirs()) {
                    return;
                }
                sWriter = new FileWriter(new File(folder, day + ".log"), true);
                sFileDay = day;
                sContext = context;
            }
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
            sWriter.write(time + " " + level + "/" + tag + ": " + msg + "\n");
            sWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
