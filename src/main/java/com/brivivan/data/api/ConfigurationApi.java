/*
 * GET factories for the global configuration list and for the word dictionary used by the photo
 * slice endpoint.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.GlobalConfigData;
import com.brivivan.data.model.WordListData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.util.StringUtils;

public class ConfigurationApi {

    public static ApiRequest<DataResult<GlobalConfigData>> getGlobalConfiguration(boolean isLogin) {

        ApiRequest<DataResult<GlobalConfigData>> request = new GetRequest<DataResult<GlobalConfigData>>("/v1/config/list", new ResultType<DataResult<GlobalConfigData>>(){});

        // Logged-in callers also get the banner field. Anonymous callers ask only for "client".
        if (isLogin) {
            request.addParam("fields","[\"client\",\"banner\"]");
        } else {
            request.addParam("fields","[\"client\"]");
        }

        return request;
    }

    public static ApiRequest<DataResult<WordListData>> loadDictionary(String version) {
        ApiRequest<DataResult<WordListData>> request = new GetRequest<DataResult<WordListData>>("/v1/photo/getsliceword", new ResultType<DataResult<WordListData>>(){});
        // An empty or null version sends no version field, presumably to fetch the full
        // dictionary. A non-empty version is passed through as is.
        if (StringUtils.isNotEmpty(version)) {
            request.addParam("version", version);
        }
        return request;
    }

}
