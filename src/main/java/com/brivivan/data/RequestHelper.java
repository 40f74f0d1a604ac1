/*
 * Adds a parameter to an ApiRequest only when the value is non-null, the name passes
 * StringUtils.isNotEmpty, and the value's toString() text also passes it.
 */
package com.brivivan.data;

import com.brivivan.data.request.ApiRequest;
import com.brivivan.sdk.util.StringUtils;

public class RequestHelper {
    public static void addParam(ApiRequest request, String paramName, Object values) {
        if (values != null) {
            if (StringUtils.isNotEmpty(paramName)) {
                // The value's toString() text is checked, not the object. An empty String nickname
                // is skipped, while a Long 0 becomes "0" and is still added.
                if (StringUtils.isNotEmpty(values.toString())) {
                    request.addParam(paramName, values);
                }
            }
        }

    }
}
