/*
 * Media types for request bodies; toString returns the MIME string that OkHttpClient parses into a
 * MediaType.
 */
package com.brivivan.sdk.http;

public enum HttpContentType {
    TYPE_JSON("application/json; charset=utf-8"),
    TYPE_FILE("application/octet-stream"),
    TYPE_TEXT("text/plain");

    private String mContentType;

    HttpContentType(String contentType) {
        mContentType = contentType;
    }

    @Override
    public String toString() {
        return mContentType;
    }
}
