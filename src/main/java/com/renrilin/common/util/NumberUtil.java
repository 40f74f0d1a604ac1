package com.renrilin.common.util;

import com.renrilin.util.NumberUtils;

/**
 * The number helpers of com.renrilin.util.NumberUtils under this package's name.
 */
public class NumberUtil {

    public static boolean isNumeric(String text) {
        return NumberUtils.isNumeric(text);
    }

    public static long toLong(Long value) {
        return NumberUtils.toLong(value);
    }

    public static int toInt(Integer value) {
        return NumberUtils.toInt(value);
    }

    public static int parseInt(Object value, int defaultValue) {
        return NumberUtils.parseInt(value, defaultValue);
    }

    public static long parseLong(Object value, long defaultValue) {
        return NumberUtils.parseLong(value, defaultValue);
    }
}
