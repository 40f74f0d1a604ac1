/*
 * Collects request parameters with chained setParams calls and hands the url and the map to
 * whatever sends the request.
 */
package com.renrilin.pyyx.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The full url of a legacy request and its parameters, in the order they were set.
 */
public class APIParams {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public APIParams(String url) {
        this.url = url;
    }

    public APIParams setParams(String key, String value) {
        // Setting a key again replaces its value but keeps its first position.
        params.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
