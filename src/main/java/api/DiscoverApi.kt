/*
 * Builds the discovery requests, hot impression tags by page and the WeChat tool list, without
 * sending them.
 */
package api

/**
 * 发现
 */
object DiscoverApi {

    @JvmStatic
    fun getHotImpressionList(page: Int?): ApiRequest<HotImpressionTagPageResult> {
        return GetRequest(ApiUrl.V1_DISCOVERY_INDEX, HotImpressionTagPageResult::class.java)
                .addParam("page", page)
    }

    @JvmStatic
    fun getWechatTools(): ApiRequest<WechatToolsDataResult> {
        return GetRequest(ApiUrl.V2_DISCOVERY_WEB_TOOL_LIST, WechatToolsDataResult::class.java)
    }
}
