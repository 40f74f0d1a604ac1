/*
 * Sends an HTTP DELETE to the older provider's domain plus the action. executeRequest passes only
 * the URL, so merged headers and parameters are not sent.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

public class DeleteRequest<T extends Result> extends ApiRequest<T> {
    public DeleteRequest(String action) {
        super(action);
    }

    public DeleteRequest(String urlAction, ResultType<T> resultType) {
        super(urlAction, resultType);
    }

    @Override
    public void addParam(String key, Object value) {
        // Throws for every call, so any data must be part of the action string.
        throw new IllegalArgumentException("not need params");
    }

    @Override
    protected IRequestParams getRequestParams() {
        return RequestParamsProvider.getOldRequestParams();
    }

    @Override
    protected HttpResponse executeRequest(String requestUrl, Map<String, String> headersMap, Map<String, String> paramsMap) throws IOException {
        return createHttpClient().doDelete(requestUrl);
    }
}
