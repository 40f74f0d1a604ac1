/*
 * Loads, page by page, the impressions for one tag on one person, parsing each async reply as
 * ImpressionListPageResult.
 */
package viewmodel.impression

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.ImpressionApi
import api.ImpressionListPageResult

import com.renrilin.library.api.json.type.JsonToken

import fragment.ImpressionListPageData

class TagsPersonsImpressionListViewModel(val mTagId: Long?, val mPersonId: Long?) :
    BaseImpressionListViewModel<ImpressionListPageData>() {

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        // The arguments here go tag, person, page, unlike TagApi's page-first call for hot
        // impressions; nulls are passed on as they are.
        val request = ImpressionApi.loadPersonsImpressionsByTag(mTagId, mPersonId, page)
        return ApiExecutor.executeOnAsync<ImpressionListPageResult>(request, object : JsonToken<ImpressionListPageResult>() {}.type)
    }

}
