/*
 * Builds the banner request without sending it; callers run the returned ApiRequest.
 */
package api

/**
 * 广告
 */
object AdvertisementApi {

    @JvmStatic
    fun getAdvertisement(): ApiRequest<GlobalConfigDataResult> {
        // The global configuration endpoint, asking for the banner field alone.
        return GetRequest(ApiUrl.V1_CONFIG_LIST, GlobalConfigDataResult::class.java)
                .addParam("fields", "[\"banner\"]")
    }
}
