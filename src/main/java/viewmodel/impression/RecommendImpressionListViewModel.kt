/*
 * Loads the recommended impression list through the hot-tags base class, sending an init flag in
 * place of a page number.
 */
package viewmodel.impression

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.ImpressionApi
import api.ImpressionPageResult

import com.renrilin.library.api.json.type.JsonToken

import fragment.ImpressionPageData

/**
 * 推荐印象列表数据源
 */
class RecommendImpressionListViewModel : BaseHotTagsImpressionListViewModel<ImpressionPageData>() {

    /**
     * Init flag for the recommend request: 1 until the first page is bound, then 0.
     */
    var isInit = 1

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        // The page argument is unused; only isInit goes into the request.
        val request = ImpressionApi.loadRecommendImpressionList(isInit)
        return ApiExecutor.executeOnAsync<ImpressionPageResult>(request, object : JsonToken<ImpressionPageResult>() {}.type)
    }

    override fun bindPageData(data: ImpressionPageData?) {
        super.bindPageData(data)
        // Cleared after the super call, so only loads made before the first bind send 1.
        isInit = 0
    }

}
