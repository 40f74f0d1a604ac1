/*
 * Loads pages of hot-image search results for the current tag, using an empty string when the tag
 * is null. After each page is bound, it posts the page's total count on the default EventBus so
 * other listeners can update.
 */
package viewmodel.image

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.ImageWordApi
import com.renrilin.library.api.json.type.JsonToken
import de.greenrobot.event.EventBus
import event.UpdateImageHotSearchResultEvent
import model.HotImageResult
import request.DataResult
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel

class SearchHotImageViewModel : KtPageViewModel<HotImageResult>() {

    /**
     * Read on each loadData call, so a new tag affects only pages loaded after it is set.
     */
    var tag: String? = null

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        val request = ImageWordApi.searchHotPhotoList(tag ?: "", page)
        val type = object : JsonToken<DataResult<HotImageResult>>() {}.type
        return ApiExecutor.executeOnAsync<DataResult<HotImageResult>>(request, type)
    }

    override fun bindPageData(pageData: HotImageResult?) {
        super.bindPageData(pageData)
        // A null page posts no event.
        pageData?.apply {
            EventBus.getDefault().post(UpdateImageHotSearchResultEvent(totalCount))
        }
    }

}
