/*
 * Each static method passes its arguments unchanged to the same-named method of the library class
 * and returns that method's result. These wrappers add no checks of their own, so empty, null and
 * failing input behave exactly as in the library.
 */
package com.brivivan.sdk.util;

import java.io.InputStream;

/**
 * The string checks of com.renrilin.util.StringUtils under this package's name.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence contents) {
        return com.renrilin.util.StringUtils.isEmpty(contents);
    }

    public static boolean isNotEmpty(CharSequence contents) {
        return com.renrilin.util.StringUtils.isNotEmpty(contents);
    }

    public static String getValidateValue(String value, String defaultValue) {
        return com.renrilin.util.StringUtils.getValidateValue(value, defaultValue);
    }

    public static String stringFromInputStream(InputStream inputStream) {
        return com.renrilin.util.StringUtils.stringFromInputStream(inputStream);
    }
}
