/*
 * GET request that keeps the GetRequest constructors and changes only where its parameters come
 * from, which is RequestParamsProvider.getNewRequestParams.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class NewGetRequest<T extends Result> extends GetRequest<T> {

    public NewGetRequest(String path) {
        super(path);
    }

    public NewGetRequest(String path, ResultType<T> type) {
        super(path, type);
    }

    /**
     * This overridden hook is the only behaviour change, and the constructors pass straight to the
     * parent.
     */
    @Override
    protected IRequestParams getRequestParams() {
        return RequestParamsProvider.getNewRequestParams();
    }
}
