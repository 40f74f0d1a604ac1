/*
 * Supplies the friend impression list. loadData requests the given page and parses it as a
 * FriendImpressionPageDataResult, while liking, failure handling and hot tags come from the base
 * classes.
 */
package viewmodel.impression

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.FriendImpressionPageDataResult
import api.ImpressionApi

import com.renrilin.library.api.json.type.JsonToken

import fragment.FriendImpressionKtPageData

/**
 * 好友印象列表
 */
class FriendImpressionListViewModel : BaseHotTagsImpressionListViewModel<FriendImpressionKtPageData>() {
    /**
     * 加载好友印象列表
     */
    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        val request = ImpressionApi.loadFriendImpressionList(page)
        return ApiExecutor.executeOnAsync(request, object : JsonToken<FriendImpressionPageDataResult>() {}.getType())
    }


}
