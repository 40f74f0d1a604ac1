/*
 * Builds the GET request that fetches dynamic data: a chat red-point total and a moments
 * notification.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.Dynamic;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;

public class DynamicApi {

    public static ApiRequest<DataResult<Dynamic>> syncDynamicData() {
        return new GetRequest<>("/v1/app/dynamic", new ResultType<DataResult<Dynamic>>(){});
    }
}
