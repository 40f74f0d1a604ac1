/*
 * Holds one HTTP outcome: URL, status code, body text and reply time. isSuccess accepts 200..299.
 * Code 1000 marks content from the cache, and setCacheResult(false) sets the code to 0, which is
 * neither success nor cache. Callers pass other codes, such as -1, for failures.
 */
package com.brivivan.data.request;

import java.util.Date;

/**
 * <pre>
 *     desc   : 用于描述http请求结果，给于请求的方一个回调点，可以在这里做网络回来后的时候进行业务操作拦截
 * </pre>
 */

public class HttpResult {
    private static final int HTTP_FAILURE_MIN_CODE = 300;
    private static final int HTTP_SUCCESS_MIN_CODE = 200;
    /**
     * 1000 is outside 200..299, so isSuccess is false for cached results and callers test
     * isCacheResult separately.
     */
    private static final int HTTP_CACHE_CODE = 1000;

    private int mHttpCode;
    private String mHttpContent = "";
    private String mUrl;
    private Date mTime;

    public HttpResult(){
    }

    public HttpResult(int code, String httpContent) {
        this.mHttpCode = code;
        this.mHttpContent = httpContent;
    }

    public HttpResult(String url,int code, String httpContent,Date time) {
        this.mUrl = url;
        this.mHttpCode = code;
        this.mHttpContent = httpContent;
        this.mTime = time;
    }

    @Override
    public String toString() {
        // Shows only code and content; the URL and time are left out.
        return getClass().getSimpleName() + "{" +
                "mHttpCode=" + mHttpCode +
                ", mHttpContent='" + mHttpContent + '\'' +
                '}';
    }

    public boolean isSuccess() {
        return mHttpCode >= HTTP_SUCCESS_MIN_CODE && mHttpCode < HTTP_FAILURE_MIN_CODE;
    }

    public boolean isCacheResult() {
        return HTTP_CACHE_CODE == mHttpCode;
    }

    public void setCacheResult(boolean isCache) {
        mHttpCode = isCache ? HTTP_CACHE_CODE : 0;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public String getHttpContent() {
        return mHttpContent;
    }

    public String getUrl() {
        return mUrl;
    }

    public Date getTime() {
        return mTime;
    }
}
