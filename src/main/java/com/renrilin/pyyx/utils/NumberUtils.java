/*
 * Null-tolerant number helpers: a digits-only check, unboxing with a fallback, and parsing of an
 * object's string form that returns a default when the object is null or the text cannot be
 * parsed.
 */
package com.renrilin.pyyx.utils;

import android.text.TextUtils;

public final class NumberUtils {
    public static boolean isNumeric(String str) {
        if (!(TextUtils.isEmpty(str))) {
            // Scans from the last character down. Null or empty input is false, and a sign or
            // decimal point makes it false. Length is not checked, so a 30-digit string passes
            // even though it overflows long. Character.isDigit also accepts non-ASCII digits such
            // as full-width ones.
            for (int i = str.length(); --i >= 0;) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * A null Long falls back to defVal instead of throwing on unboxing; the one-argument overloads
     * fall back to 0.
     */
    public static long toLong(Long val, long defVal) {
        return val != null ? val : defVal;
    }

    public static long toLong(Long val) {
        return toLong(val, 0);
    }

    public static int toInt(Integer val, int defVal) {
        return val != null ? val : defVal;
    }

    public static int toInt(Integer val) {
        return toInt(val, 0);
    }

    public static int parseInt(Object object, int defaultValue) {
        int result = defaultValue;
        if (object != null) {
            try {
                // The String.valueOf form is parsed, so a Double 3.0 becomes "3.0", fails, and the
                // default is kept after the stack trace prints; parseLong behaves the same way.
                result = Integer.parseInt(String.valueOf(object));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    public static long parseLong(Object object, long defaultValue) {
        long result = defaultValue;
        if (object != null) {
            try {
                result = Long.parseLong(String.valueOf(object));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    public static double parseDouble(Object object, double defaultValue) {
        double result = defaultValue;
        if (object != null) {
            try {
                result = Double.parseDouble(String.valueOf(object));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
