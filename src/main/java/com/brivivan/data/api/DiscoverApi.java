/*
 * GET factories for the discovery page: a paged list of popular impression tags and the list of
 * web tools.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.WechatToolsData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;

public class DiscoverApi {
    public static ApiRequest<DataResult<PageData<ImpressionTag>>> getHotImpressionList(int page) {

        ApiRequest<DataResult<PageData<ImpressionTag>>> request = new GetRequest<DataResult<PageData<ImpressionTag>>>("/v1/discovery/index",new ResultType<DataResult<PageData<ImpressionTag>>>() {});
        // page is sent as given. Its starting value and the page size are set by the server.
        request.addParam("page",page);

        return request;
    }

    public static ApiRequest<DataResult<WechatToolsData>> getWechatTools () {
        // The tool list takes no parameters and uses the v2 discovery path.
        return new GetRequest<DataResult<WechatToolsData>>("/v2/discovery/webToolList", new ResultType<DataResult<WechatToolsData>>() {});
    }
}
