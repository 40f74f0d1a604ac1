/*
 * Loads pages of one person's common answers. Each request passes the page number, the fixed
 * person id and the COMMON_ANSWER type to the person API, and each response is parsed as a
 * DataResult wrapping the page data.
 */
package viewmodel.person

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.PersonApi
import com.renrilin.library.api.json.type.JsonToken
import model.CommonFeaturePageData
import model.CommonType
import request.DataResult
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel

class CommonAnswersViewModel(private val personId: Long) : KtPageViewModel<CommonFeaturePageData>() {

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        val request = PersonApi.commonFeature(page, personId, CommonType.COMMON_ANSWER)
        val type = object : JsonToken<DataResult<CommonFeaturePageData>>() {}.type
        return ApiExecutor.executeOnAsync<DataResult<CommonFeaturePageData>>(request, type)
    }

}
