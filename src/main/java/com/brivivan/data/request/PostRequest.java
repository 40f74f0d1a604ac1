/*
 * Sends an HTTP POST using the newer request-params provider. executeRequest picks one body form
 * in priority order. A File from the constructor is uploaded as field "file" together with headers
 * and parameters. Otherwise non-empty raw content is posted with its content type, defaulting to
 * JSON. Otherwise headers and parameters go through a plain doPost.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.http.HttpContentType;
import com.brivivan.sdk.http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : http post 请求
 * </pre>
 */

public class PostRequest<T extends Result> extends ApiRequest<T> {
    private File mFile;
    private String mContent;
    private HttpContentType mHttpContentType;

    public PostRequest(String action) {
        super(action);
    }

    public PostRequest(String action, File file) {
        super(action);
        mFile = file;
    }

    public PostRequest(String urlAction, ResultType<T> resultType) {
        super(urlAction, resultType);
    }

    public PostRequest(String urlAction, ResultType<T> resultType, File file) {
        super(urlAction, resultType);
        mFile = file;
    }

    public PostRequest(String action, String content, HttpContentType type) {
        super(action);
        mContent = content;
        mHttpContentType = type;
    }

    @Override
    protected IRequestParams getRequestParams() {
        return RequestParamsProvider.getNewRequestParams();
    }

    @Override
    protected HttpResponse executeRequest(String requestUrl, Map<String, String> headersMap, Map<String, String> paramsMap) throws IOException {
        HttpResponse httpResponse;
        if (mFile != null) {
            Map<String, File> fileMap = new HashMap<String, File>();
            fileMap.put("file", mFile);
            httpResponse = createHttpClient().doPostFile(requestUrl, headersMap, paramsMap, fileMap);
        } else if (mContent != null && !"".equals(mContent)) {
            if (mHttpContentType == null) {
                // The default is written into the field, so later calls on this request also use
                // JSON.
                mHttpContentType = HttpContentType.TYPE_JSON;
            }
            // Only the URL, type and content are passed here, so merged headers and parameters are
            // not sent with raw content.
            httpResponse = createHttpClient().doPostContent(requestUrl, mHttpContentType, mContent);
        } else {
            httpResponse = createHttpClient().doPost(requestUrl, headersMap, paramsMap);
        }
        return httpResponse;
    }

}
