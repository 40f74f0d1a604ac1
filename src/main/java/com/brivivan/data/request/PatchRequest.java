/*
 * Sends an HTTP PATCH with the merged headers and parameters through HttpClient.doPatch. Domain
 * and common headers come from the older provider, as in DeleteRequest, but addParam is inherited
 * unchanged, so parameters are accepted here.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

/**
 * <pre>
 *     desc   : http PATCH 请求
 * </pre>
 */

public class PatchRequest<T extends Result> extends ApiRequest<T> {
    public PatchRequest(String action) {
        super(action);
    }

    @Override
    protected IRequestParams getRequestParams() {
        return RequestParamsProvider.getOldRequestParams();
    }

    public PatchRequest(String urlAction, ResultType<T> resultType) {
        super(urlAction, resultType);
    }

    @Override
    protected HttpResponse executeRequest(String requestUrl, Map<String, String> headersMap, Map<String, String> paramsMap) throws IOException {
        return createHttpClient().doPatch(requestUrl, headersMap, paramsMap);
    }

}
