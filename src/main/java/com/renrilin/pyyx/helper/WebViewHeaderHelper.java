/*
 * Builds WebView request headers from the app's common request header, leaving out the Sessid
 * entry.
 */
package com.renrilin.pyyx.helper;

import com.renrilin.pyyx.manager.RequestManager;

import java.util.Map;

public class WebViewHeaderHelper {

    public static Map<String, String> buildRequestHeader() {
        Map<String, String> header = RequestManager.getInstance().getRequestHeader(null);
        header.remove("Sessid");
        return header;
    }

}
