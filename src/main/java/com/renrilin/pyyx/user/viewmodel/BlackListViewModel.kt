/*
 * Feeds blocked-user pages to the paged base by parsing UserApi.blackList responses as DataResult,
 * which the base unwraps. unBlock leaves the page data unchanged, so its caller must attach its
 * own callbacks.
 */
package com.renrilin.pyyx.user.viewmodel

import api.ApiExecutor
import api.ApiResultCallbackBuild

import com.renrilin.common.result.Result
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.api.UserApi
import com.renrilin.pyyx.user.api.model.BlockedData

import model.KtPageData

import request.DataResult

class BlackListViewModel : KtPageViewModel<KtPageData<BlockedData>>() {
    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        return ApiExecutor.executeOnAsync(UserApi.blackList(page), object : JsonToken<DataResult<KtPageData<BlockedData>>>() {}.type)
    }

    fun unBlock(blockedData: BlockedData): ApiResultCallbackBuild<*> {
        return ApiExecutor.executeOnAsync(UserApi.unBlock(blockedData), object : JsonToken<Result>() {}.type)
    }
}
