/*
 * POST request that keeps every PostRequest constructor form: path only, with a result type, with
 * a file, or with raw content and a content type. It changes only where its parameters come from.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.http.HttpContentType;

import java.io.File;

public class NewPostRequest<T extends Result> extends PostRequest<T> {

    public NewPostRequest(String path) {
        super(path);
    }

    public NewPostRequest(String path, ResultType<T> type) {
        super(path, type);
    }

    public NewPostRequest(String path, ResultType<T> type, File file) {
        super(path, type, file);
    }

    public NewPostRequest(String path, File file) {
        super(path, file);
    }

    public NewPostRequest(String path, String content, HttpContentType contentType) {
        super(path, content, contentType);
    }

    /**
     * Uses RequestParamsProvider.getNewRequestParams, the same source NewGetRequest uses, so GET
     * and POST requests of this kind get their parameters from one place.
     */
    @Override
    protected IRequestParams getRequestParams() {
        return RequestParamsProvider.getNewRequestParams();
    }
}
