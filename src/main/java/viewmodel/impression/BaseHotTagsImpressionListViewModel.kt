/*
 * Adds hot-tag loading to the impression list view models. loadHotTags requests the hot tag list
 * asynchronously and, on success, publishes the list of the returned page to hotTagsList.
 * Subclasses still supply loadData for the impression pages.
 */
package viewmodel.impression

import android.arch.lifecycle.MutableLiveData

import api.ApiExecutor
import api.TagApi

import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.api.model.tag.TagInfo
import com.renrilin.pyyx.user.api.model.Impression

import api.HotTagsPageResult

import model.KtPageData

import request.DataResult

abstract class BaseHotTagsImpressionListViewModel<T : KtPageData<Impression>> : BaseImpressionListViewModel<T>() {

    /**
     * Holds the last loaded hot tags; unchanged when a result carries no page.
     */
    val hotTagsList = MutableLiveData<List<TagInfo>>()

    /**
     * 获取热门标签列表
     */
    public fun loadHotTags() {
        ApiExecutor.executeOnAsync(TagApi.loadHotTags(), object : JsonToken<HotTagsPageResult>() {}.getType())
                .set_success { result ->
                    if ((result as Any?) is KtPageData<*>) {
                        hotTagsList.value = (result as? KtPageData<*>)?.list as? List<TagInfo>?
                    } else if (result is DataResult<*>) {
                        (result.data as? KtPageData<*>)?.let {
                            hotTagsList.value = (it as? KtPageData<*>)?.list as? List<TagInfo>?
                        }
                    } else {
                        (result as? KtPageData<*>)?.let {
                            hotTagsList.value = it.list as? List<TagInfo>?
                        }
                    }
                }
    }
}
