/*
 * Fetches pages of blocked entries and unblocks a single entry; both methods build a SettingApi
 * request and return the builder that ApiExecutor.executeOnAsync gives back.
 */
package viewmodel.setting

import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.SettingApi
import api.result.Result

import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.api.model.BlockedData

import model.KtPageData

import request.DataResult

import com.renrilin.pyyx.user.viewmodel.KtPageViewModel

class BlackListViewModel : KtPageViewModel<KtPageData<BlockedData>>() {

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        val apiRequest = SettingApi.blackList(page)
        // The anonymous JsonToken subclass keeps the full generic type, so the page is parsed as
        // DataResult of KtPageData of BlockedData.
        return ApiExecutor.executeOnAsync(
            apiRequest,
            object : JsonToken<DataResult<KtPageData<BlockedData>>>() {}.getType()
        )
    }


    fun unBlock(blockedData: BlockedData): ApiResultCallbackBuild<*> {
        val apiRequest = SettingApi.unBlock(blockedData)
        // An unblock reply is parsed as a plain Result, with no page data.
        return ApiExecutor.executeOnAsync(
            apiRequest,
            object : JsonToken<Result>() {}.getType()
        )
    }

}
