package com.renrilin.pyyx.user;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.renrilin.pyyx.user";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String URL_API_DOMAIN = "api.app.example";
    public static final String URL_API_DOMAIN_DEVELOP = "api-dev.app.example";
    public static final String URL_API_DOMAIN_PREVIEW = "api-pre.app.example";
    public static final String URL_API_DOMAIN_TEST = "api-test.app.example";
}
