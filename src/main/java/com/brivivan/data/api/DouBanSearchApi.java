/*
 * Builds a paged GET search request whose query key and category come from the caller.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.DoubanSearchType;
import com.brivivan.data.model.ImpressionSubject;
import com.brivivan.data.model.PageData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.util.StringUtils;

public class DouBanSearchApi {
    public static ApiRequest<DataResult<PageData<ImpressionSubject>>> searchDouBan(DoubanSearchType type,String text, int page) {

        ApiRequest<DataResult<PageData<ImpressionSubject>>> request = new GetRequest<DataResult<PageData<ImpressionSubject>>>("/v1/search/index",new ResultType<DataResult<PageData<ImpressionSubject>>>() {});

        // Blank search text is left out and is not sent as an empty key, while page and type are
        // always sent.
        if (!StringUtils.isEmpty(text)) {
            request.addParam("key", text);
        }
        request.addParam("page", page);
        // The category is sent as type.getType(), so a null type throws here before the request is
        // returned.
        request.addParam("type",type.getType());

        return request;
    }

}
