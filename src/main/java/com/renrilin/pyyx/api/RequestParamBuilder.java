/*
 * Collects request parameters as string pairs in a map through chained put calls. Numbers and
 * booleans are converted with String.valueOf, and lists or objects become JSON through fastjson.
 * build hands over the map for POST bodies, while toUrlString appends the pairs to a path as a
 * URL-encoded query string for GET.
 */
package com.renrilin.pyyx.api;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestParamBuilder {
    /**
     * The map given to the constructor is used directly, not copied, so later puts also change the
     * caller's map.
     */
    private Map<String, String> params;

    public RequestParamBuilder(Map<String, String> params) {
        this.params = params;
    }

    public static RequestParamBuilder newInstance() {
        return new RequestParamBuilder(new HashMap<String, String>());
    }

    public RequestParamBuilder putInt(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParamBuilder putString(String key, String value) {
        // Null values are dropped, so the key is absent rather than sent empty. The other put
        // methods always store a value.
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public RequestParamBuilder putLong(String key, long value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParamBuilder putArray(String key, List<String> value) {
        params.put(key, JSON.toJSONString(value));
        return this;
    }

    public RequestParamBuilder putBoolean(String key, boolean value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParamBuilder putBooleanNum(String key, boolean value) {
        // true becomes "1" and false "0", unlike putBoolean, which stores "true" or "false".
        return putString(key, value ? "1" : "0");
    }

    public RequestParamBuilder putObject(String key, Object o) {
        params.put(key, JSON.toJSONString(o));
        return this;
    }

    /**
     * Example: method "/list" with {page=2} gives "/list?page=2", and each further pair adds
     * "&key=value". Pairs follow the map's iteration order, which for newInstance's HashMap is not
     * insertion order. Keys are appended without encoding.
     */
    public String toUrlString(String method) {
        StringBuilder urlBuilder = new StringBuilder(method);
        if (params != null && !params.isEmpty()) {
            String prefix, key, value;
            int i = 0;
            for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); i++) {
                key = iterator.next();
                value = params.get(key);

                // i advances in the for update, so only the first pair gets "?". A null or empty
                // map returns method unchanged.
                if (i > 0) {
                    prefix = "&";
                } else {
                    prefix = "?";
                }

                // A null value can only come from a map passed to the constructor; it becomes an
                // empty value, e.g. "key=".
                if (value == null) {
                    value = "";
                } else {
                    value = urlEncode(value);//在这里做urlencode
                }
                urlBuilder.append(prefix).append(key).append("=").append(value);
            }
        }
        return urlBuilder.toString();
    }

    /**
     * urlencoder
     */
    private static String urlEncode(String str) {
        String res = str;
        try {
            // Java requires every platform to support UTF-8, so the catch branch, which returns
            // the raw string, is not reached in practice.
            res = URLEncoder.encode(res, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // do nothing
        }
        return res;

    }

    /**
     * Returns the live map itself, so puts after build still change what the caller holds.
     */
    public Map<String, String> build() {
        return params;
    }
}
