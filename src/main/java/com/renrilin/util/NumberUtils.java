/*
 * Null-safe helpers that turn boxed numbers and arbitrary objects into primitives, returning a
 * caller-given default (or 0) instead of throwing, plus a check that a string holds only digit
 * characters.
 */
package com.renrilin.util;

import android.text.TextUtils;

public final class NumberUtils {

    /**
     * Walks the string from its last char to its first. Character.isDigit accepts any Unicode
     * decimal digit, so "007" is true while "-5", "1.0" and " 3" are false. A null or empty string
     * returns false.
     */
    public static boolean isNumeric(String cs) {
        if (TextUtils.isEmpty(cs)) {
            return false;
        }
        int i = cs.length();
        while (--i >= 0) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static long toLong(Long value, long defaultValue) {
        return value != null ? value.longValue() : defaultValue;
    }

    public static long toLong(Long value) {
        return toLong(value, 0);
    }

    public static int toInt(Integer value, int defaultValue) {
        return value != null ? value.intValue() : defaultValue;
    }

    public static int toInt(Integer value) {
        return toInt(value, 0);
    }

    /**
     * Parses the String.valueOf form of the object, so an Integer 7 gives 7. "12.5" or an
     * out-of-range value throws NumberFormatException, which is printed and answered with
     * defaultValue.
     */
    public static int parseInt(Object s, int defaultValue) {
        if (s != null) {
            try {
                return Integer.parseInt(String.valueOf(s));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static long parseLong(Object s, long defaultValue) {
        if (s != null) {
            try {
                return Long.parseLong(String.valueOf(s));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Double.parseDouble also accepts forms such as "1e3" and " 2.5 ", so more inputs parse here
     * than in parseInt.
     */
    public static double parseDouble(Object s, double defaultValue) {
        if (s != null) {
            try {
                return Double.parseDouble(String.valueOf(s));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

}
