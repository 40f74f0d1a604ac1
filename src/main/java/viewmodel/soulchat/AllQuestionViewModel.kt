/*
 * Pages the questions of one category through the loading shared with BaseQuestionViewModel. When
 * a first page arrives with items, its first question is also published on its own.
 */
package viewmodel.soulchat

import android.arch.lifecycle.MutableLiveData
import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.SoulAnswerApi
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.api.model.SoulQuestion
import model.KtPageData
import request.DataResult

class AllQuestionViewModel : BaseQuestionViewModel() {

    /**
     * Sent unchanged as the category filter. It stays -1 until a caller sets it before loading.
     */
    var categoryId = -1L

    val firstListItemData = MutableLiveData<SoulQuestion>()

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        return ApiExecutor.executeOnAsync(SoulAnswerApi.loadQuestionList(categoryId, page), object : JsonToken<DataResult<KtPageData<SoulQuestion>>>() {}.type)
    }

    override fun bindPageData(data: KtPageData<SoulQuestion>?) {
        super.bindPageData(data)
        if (data?.isFirstPage() == true && !data.list.isNullOrEmpty()) {
            firstListItemData.value = data.list!![0]
        }
    }
}
