/*
 * Picks the URL scheme from the global HTTPS setting and checks whether a URL already starts with
 * a scheme.
 */
package com.renrilin.pyyx.user.helper;

import com.renrilin.pyyx.user.config.GlobalConfig;
import com.renrilin.util.StringUtils;

public class RequestHelper {

    public static final String REQUEST_PROTOCOL_HTTP = "http://";
    public static final String REQUEST_PROTOCOL_HTTPS = "https://";

    public static String getHttpProtocol() {
        return GlobalConfig.getInstance().isOpenHttps() ?
                REQUEST_PROTOCOL_HTTPS :
                REQUEST_PROTOCOL_HTTP;
    }

    /**
     * 地址非空且以 http:// 或 https:// 开头
     */
    public static boolean startsWithHttp(String url) {
        return StringUtils.isNotEmpty(url) &&
                (url.startsWith(REQUEST_PROTOCOL_HTTP)
                        || url.startsWith(REQUEST_PROTOCOL_HTTPS));
    }
}
