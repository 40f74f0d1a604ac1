/*
 * Picks the request scheme from global configuration and tests whether a string already starts
 * with either scheme.
 */
package com.renrilin.pyyx.helper;

import com.renrilin.pyyx.user.config.GlobalConfig;
import com.renrilin.util.StringUtils;

public class RequestHelper {

    public static final String REQUEST_PROTOCOL_HTTPS = "https://";
    public static final String REQUEST_PROTOCOL_HTTP = "http://";

    public static String getHttpProtocol() {
        return GlobalConfig.getInstance().isOpenHttps() ? REQUEST_PROTOCOL_HTTPS : REQUEST_PROTOCOL_HTTP;
    }

    public static boolean startsWithHttp(String string) {
        return StringUtils.isNotEmpty(string) && (string.startsWith(REQUEST_PROTOCOL_HTTP) || string.startsWith(REQUEST_PROTOCOL_HTTPS));
    }
}
