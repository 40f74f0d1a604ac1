/*
 * Builds the GET request for the shared config list endpoint, asking only for the banner field.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.GlobalConfigData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;

public class AdvertisementApi {

    public static ApiRequest<DataResult<GlobalConfigData>> getAdvertisement() {

        ApiRequest<DataResult<GlobalConfigData>> request = new GetRequest<DataResult<GlobalConfigData>>("/v1/config/list", new ResultType<DataResult<GlobalConfigData>>() {});
        // "fields" is a JSON array literal. ConfigurationApi uses the same endpoint with "client",
        // or with "client" and "banner".
        request.addParam("fields","[\"banner\"]");

        return request;
    }

}
