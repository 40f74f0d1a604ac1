/*
 * Pages the recent questions list, with the load guard and error handling of
 * BaseQuestionViewModel.
 */
package viewmodel.soulchat

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.SoulAnswerApi
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.api.model.SoulQuestion
import model.KtPageData
import request.DataResult

class RecentQuestionViewModel internal constructor() : BaseQuestionViewModel() {

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        // The second argument is always 1; only the page number changes between calls.
        return ApiExecutor.executeOnAsync(SoulAnswerApi.loadRecentQuestionList(page, 1), object : JsonToken<DataResult<KtPageData<SoulQuestion>>>() {}.type)
    }

}
