/*
 * Passes md5, encrypt and decrypt straight through to com.renrilin.common.util.SecurityUtil.
 */
package com.renrilin.util;

import com.renrilin.common.util.SecurityUtil;

/**
 * The digest and cipher helpers of com.renrilin.common.util.SecurityUtil under this name.
 */
public class SecurityUtils {

    public static String md5(String s) {
        return SecurityUtil.md5(s);
    }

    public static String encrypt(String msg, String key) {
        return SecurityUtil.encrypt(msg, key);
    }

    public static String decrypt(String msg, String key) {
        return SecurityUtil.decrypt(msg, key);
    }
}
