/*
 * Loads hot impressions for one tag, page by page; loadData builds the tag request and runs it
 * asynchronously, parsing the reply as ImpressionPageResult through a JsonToken type.
 */
package viewmodel.impression

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.ImpressionPageResult
import api.TagApi

import com.renrilin.library.api.json.type.JsonToken

import fragment.ImpressionPageData

class TagsHotImpressionListViewModel(val mTagId: Long?) :
    BaseImpressionListViewModel<ImpressionPageData>() {

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        // A null mTagId is passed through to TagApi unchanged.
        val request = TagApi.loadHotImpressionsByTag(page, mTagId)
        return ApiExecutor.executeOnAsync<ImpressionPageResult>(
            request,
            object : JsonToken<ImpressionPageResult>() {}.type
        )
    }

}
