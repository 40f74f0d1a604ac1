/*
 * Null-tolerant helpers for strings and numbers: reading a stream into UTF-8 text, emptiness
 * checks, parsing with fallback values, unboxing with defaults, and short count labels. Each
 * method is static and independent of the others. The parse and convert methods return the
 * supplied default instead of throwing when the input cannot be parsed.
 */
package com.renrilin.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import kotlin.jvm.JvmStatic;

public class StringUtils {
  private static final int CACHE_SIZE = 4096;
  private static final int MAX_DISPLAY_NUM = 999;

  @JvmStatic
  public static String stringFromInputStream(InputStream inputStream) {
    try {
      byte[] buf = new byte[CACHE_SIZE];
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      int read;
      // Reads up to 4096 bytes per pass until read reports no more data. The stream is closed in
      // finally whether decoding succeeds or not, and any exception or out-of-memory error yields
      // null.
      while ((read = inputStream.read(buf, 0, CACHE_SIZE)) > 0) {
        baos.write(buf, 0, read);
      }
      return baos.toString("UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError ooe) {
      ooe.printStackTrace();
    } finally {
      try {
        inputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  @JvmStatic
  public static boolean isEmpty(CharSequence contents) {
    return contents == null || contents.length() == 0;
  }

  @JvmStatic
  public static boolean isNotEmpty(CharSequence contents) {
    return !isEmpty(contents);
  }

  @JvmStatic
  public static String getValidateValue(String value, String defaultValue) {
    return isEmpty(value) ? defaultValue : value;
  }

  @JvmStatic
  public static double convertDouble(String value, double defaultValue) {
    try {
      return Double.parseDouble(value);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  @JvmStatic
  public static int convertInt(String value, int defaultValue) {
    try {
      return Integer.parseInt(value);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  @JvmStatic
  public static boolean isNumeric(String str) {
    if (TextUtils.isEmpty(str)) {
      return false;
    }
    int i = str.length();
    // Scans from the last character. Character.isDigit accepts Unicode digits, and any sign or
    // decimal point, as in "-1", returns false.
    while (--i >= 0) {
      if (!Character.isDigit(str.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  @JvmStatic
  public static long toLong(Long data, long defaultValue) {
    return data != null ? data : defaultValue;
  }

  @JvmStatic
  public static long toLong(Long data) {
    return toLong(data, 0);
  }

  @JvmStatic
  public static int toInt(Integer data, int defaultValue) {
    return data != null ? data : defaultValue;
  }

  @JvmStatic
  public static int toInt(Integer data) {
    return toInt(data, 0);
  }

  @JvmStatic
  public static int parseInt(Object value, int defaultValue) {
    if (value != null) {
      try {
        // The value is turned into a string first, so Integer 5 parses as "5", but Double 5.0
        // becomes "5.0" and falls back to defaultValue.
        return Integer.parseInt(String.valueOf(value));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return defaultValue;
  }

  @JvmStatic
  public static long parseLong(Object value, long defaultValue) {
    if (value != null) {
      try {
        return Long.parseLong(String.valueOf(value));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return defaultValue;
  }

  @JvmStatic
  public static double parseDouble(Object value, double defaultValue) {
    if (value != null) {
      try {
        return Double.parseDouble(String.valueOf(value));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return defaultValue;
  }

  @JvmStatic
  public static String formatThousand(long value) {
    // Integer division drops the remainder: 1500 gives "1K+", and 2,500,000 gives 2500, which is
    // capped to "999K+". 999 or any negative value is shown unchanged.
    long thousand = value / 1000;
    if (thousand > 0) {
      return String.format("%dK+", thousand > MAX_DISPLAY_NUM ? MAX_DISPLAY_NUM : thousand);
    }
    return String.valueOf(value);
  }

  @JvmStatic
  public static String formatHundred(long value) {
    // 100 and above show as "99+".
    return value > 99 ? "99+" : String.valueOf(value);
  }
}
