/*
 * Issues an HTTP GET using the newer request-params provider for domain, common headers and user
 * id. The merged headers and the parameter map are handed to HttpClient.doGet.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

/**
 * <pre>
 *     desc   : http get 请求
 * </pre>
 */

public class GetRequest<T extends Result> extends ApiRequest<T> {
    public GetRequest(String action) {
        super(action);
    }

    public GetRequest(String urlAction, ResultType<T> resultType) {
        super(urlAction, resultType);
    }

    @Override
    protected IRequestParams getRequestParams() {
        return RequestParamsProvider.getNewRequestParams();
    }

    @Override
    protected HttpResponse executeRequest(String requestUrl, Map<String, String> headersMap, Map<String, String> paramsMap) throws IOException {
        // A fresh client is created for each call by createHttpClient.
        return createHttpClient().doGet(requestUrl, headersMap, paramsMap);
    }

}
