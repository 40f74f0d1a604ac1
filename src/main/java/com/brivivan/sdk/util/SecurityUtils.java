/*
 * Exposes the md5 helper of com.renrilin.common.util.SecurityUtil under this package's name.
 */
package com.brivivan.sdk.util;

import com.renrilin.common.util.SecurityUtil;

public class SecurityUtils {

    public static String md5(String s) {
        return SecurityUtil.md5(s);
    }
}
