/*
 * Passes the time checks and formatting on to com.renrilin.pyyx.utils.DateTimeUtils. string2Date
 * parses by trying each entry of DATE_PATTERNS in order and returns the first result that parses.
 */
package com.renrilin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date helpers of com.renrilin.pyyx.utils.DateTimeUtils under this package's name, plus
 * string2Date.
 */
public class DateTimeUtils {

    /**
     * Order matters: parse reads only as much of the text as the pattern needs. "2017-05-01
     * 12:30:00" would also parse as "yyyy-MM-dd" and lose its time, so the full forms come first.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    public static String formatTime(long timestamp) {
        return com.renrilin.pyyx.utils.DateTimeUtils.formatTime(timestamp);
    }

    public static String formatTime(Date date) {
        return com.renrilin.pyyx.utils.DateTimeUtils.formatTime(date);
    }

    public static boolean isToday(Date date) {
        return com.renrilin.pyyx.utils.DateTimeUtils.isToday(date);
    }

    public static boolean isSameDay(Date smallDate, Date bigDate) {
        return com.renrilin.pyyx.utils.DateTimeUtils.isSameDay(smallDate, bigDate);
    }

    public static boolean isSameYear(long time1, long time2) {
        return com.renrilin.pyyx.utils.DateTimeUtils.isSameYear(time1, time2);
    }

    public static boolean isCloseEnough(long datetime1, long datetime2) {
        return com.renrilin.pyyx.utils.DateTimeUtils.isCloseEnough(datetime1, datetime2);
    }

    /**
     * Parses a server date such as "2017-05-01 12:30:00" (or the ISO form, or a bare day). Returns
     * null for null or text in none of these forms.
     */
    public static Date string2Date(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                // A new SimpleDateFormat each time, since one instance is not safe to share across
                // threads. Locale.US keeps the digits and separators fixed whatever the device's
                // locale.
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
