/*
 * Holds the status code, URL, method, headers and a fully buffered body of a finished request. The
 * constructor drains the given body into memory, so the body no longer depends on the network
 * stream. It stays readable until clear closes it and drops it.
 */
package com.brivivan.sdk.http;

import android.support.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Map;

public final class HttpResponse {

    private static final String KEY_DATE = "Date";

    private int mCode;

    private String mUrl;
    private HttpMethod mMethod;

    private Map<String, String> mHeaders;

    private InputStream mBody;

    public HttpResponse(int code, String url, HttpMethod method, Map<String, String> headers, InputStream body) throws IOException {

        this.mCode = code;
        this.mUrl = url;
        this.mMethod = method;
        this.mHeaders = headers;
        this.mBody = cloneInputStream(body);
    }

    @NonNull
    private InputStream cloneInputStream(InputStream body) throws IOException {
        int len;
        byte[] bytes = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = body.read(bytes)) != -1) {
            baos.write(bytes, 0, len);
        }
        return new ByteArrayInputStream(baos.toByteArray());
    }

    public int getCode() {
        return mCode;
    }


    public String getUrl() {
        return mUrl;
    }


    public HttpMethod getMethod() {
        return mMethod;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public InputStream getBody() {
        return mBody;
    }

    /**
     * True only for 2xx codes: 200 and 204 pass, while 199, 301 and 404 do not.
     */
    public boolean isSuccessful() {
        return mCode >= 200 && mCode < 300;
    }

    public Date getResponseHeaderTime() {
        return null;
    }

    /**
     * After the first call mBody is null, so later calls do nothing and getBody returns null.
     */
    public void clear() {
        if (mBody != null) {
            try {
                mBody.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mBody = null;
        }
    }
}
