package com.renrilin.pyyx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renrilin.pyyx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencentNoupdate";
  public static final int VERSION_CODE = 30400;
  public static final String VERSION_NAME = "3.0.4";
  public static final String CHANNEL_VALUE = "tencent";
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_OPEN_ALL_STATISTICS = false;
  public static final boolean IS_UMENG_OPEN = true;
  public static final boolean IS_ZHUGE_OPEN = true;
  public static final String FLAVOR_channel = "tencent";
  public static final String FLAVOR_update = "noupdate";
}
