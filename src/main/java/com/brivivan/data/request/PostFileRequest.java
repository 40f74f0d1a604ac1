/*
 * Uploads files: extends PostRequest but replaces its body choice and always calls doPostFile with
 * headers, string parameters and the file map. Files added through addParam(String, File) go into
 * that map; PostRequest's single-file, raw-content and plain-post branches are not used.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : http 文件上传请求
 * </pre>
 */

public class PostFileRequest<T extends Result> extends PostRequest<T> {
    private Map<String, File> mFileMap = new HashMap<>();

    public PostFileRequest(String action) {
        super(action);
    }

    public PostFileRequest(String urlAction, ResultType<T> resultType) {
        super(urlAction, resultType);
    }

    /**
     * Overloads rather than overrides addParam: an argument of static type File picks this method,
     * other values still go to the string parameter map. A repeated key replaces the earlier file.
     */
    public void addParam(String key, File value) {
        mFileMap.put(key, value);
    }

    @Override
    protected HttpResponse executeRequest(String requestUrl, Map<String, String> headersMap, Map<String, String> paramsMap) throws IOException {
        return createHttpClient().doPostFile(requestUrl, headersMap, paramsMap, mFileMap);
    }

}
