/*
 * Wraps six person-related PersonApi requests in one repeated pattern. Each method builds a
 * request, starts it asynchronously through ApiExecutor with a type token for the expected JSON,
 * and returns a new ModuleBuild at once. The success handler passes the parsed object to that
 * ModuleBuild's invokeSuccess, and the failure handler passes code and message to invokeFailure.
 * Each call also appends the running call to apiBuilder and the request to apiRequestList, both
 * inherited from KtBaseModule, so entries build up there with each call. Callers must attach to
 * the returned ModuleBuild, because the result only arrives later.
 */
package com.renrilin.pyyx.user.viewmodel.person

import android.util.Log
import api.ApiExecutor
import com.renrilin.common.result.Result
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import com.renrilin.pyyx.user.api.PersonApi
import model.PersonHomePageDataNew
import model.PersonShare
import model.QrCode
import request.DataResult

/**
 * Holds no state of its own; every method only appends to the two inherited lists, so calls do not
 * depend on one another's order.
 */
class PersonModule : KtBaseModule(), IPersonModule {
    /**
     * 个人主页信息获取
     * page 分页页码
     */
    override fun personHomeNew(page: Int, personId: Long, personKey: String): ModuleBuild {
        val builderApi = PersonApi.personHomeNew(page,personId,personKey)
        // Each call gets its own ModuleBuild, so two requests in flight never deliver into the
        // same callbacks.
        val resultBuild = ModuleBuild()
        // The anonymous JsonToken subclass keeps the full generic argument, so the parser is asked
        // for DataResult<PersonHomePageDataNew> and not a bare class.
        ApiExecutor.executeOnAsync(builderApi,object : JsonToken<DataResult<PersonHomePageDataNew>>() {}.type)
            .success {
                Log.i("api", "failureCallback 0")
                // The parsed value is a DataResult, so it matches the first branch and reaches
                // invokeSuccess unchanged, payload included.
                when (it as DataResult<PersonHomePageDataNew>) {
                    is DataResult<*> -> {
                        resultBuild.invokeSuccess(it)
                    }
                    is DataResult<*> -> {
                        if (it.data is DataResult<*>) {
                            resultBuild.invokeSuccess(it.data as DataResult<PersonHomePageDataNew>)
                        } else {
                            resultBuild.invokeSuccess(it)
                        }
                    }
                    else -> {
                        resultBuild.invokeSuccess(it)
                    }
                }
            }
            .set_failure { code, message -> resultBuild.invokeFailure(code, message) }
            .also { api ->
                apiBuilder.add(api)
                // Both adds run once per call, in the same order, so apiBuilder and apiRequestList
                // grow together with one entry per request.
                apiRequestList.add(builderApi)
            }
        // This returns before the response arrives; success or failure comes through this object
        // later.
        return resultBuild
    }

    /**
     * Uses the same flow as personHomeNew, but the single weapp argument goes to
     * PersonApi.weAppQrCode and the body is parsed as DataResult<QrCode>.
     */
    override fun weAppQrCode(weapp: String): ModuleBuild {
        val builderApi = PersonApi.weAppQrCode(weapp)
        val resultBuild = ModuleBuild()
        ApiExecutor.executeOnAsync(builderApi,object : JsonToken<DataResult<QrCode>>() {}.type)
            .success {
                Log.i("api", "failureCallback 0")
                // A parsed DataResult<QrCode> matches the first branch and is delivered whole.
                when (it as DataResult<QrCode>) {
                    is DataResult<*> -> {
                        resultBuild.invokeSuccess(it)
                    }
                    is DataResult<*> -> {
                        if (it.data is DataResult<*>) {
                            resultBuild.invokeSuccess(it.data as DataResult<QrCode>)
                        } else {
                            resultBuild.invokeSuccess(it)
                        }
                    }
                    else -> {
                        resultBuild.invokeSuccess(it)
                    }
                }
            }
            .set_failure { code, message -> resultBuild.invokeFailure(code, message) }
            .also { api ->
                apiBuilder.add(api)
                apiRequestList.add(builderApi)
            }
        return resultBuild
    }

    /**
     * 个人主页信息获取
     * page 分页页码
     */
    override fun personHome(page: Int, personId: Long, personKey: String): ModuleBuild {
        // Takes the same arguments and response type as personHomeNew; only the request comes from
        // PersonApi.personHome.
        val builderApi = PersonApi.personHome(page,personId,personKey)
        val resultBuild = ModuleBuild()
        ApiExecutor.executeOnAsync(builderApi,object : JsonToken<DataResult<PersonHomePageDataNew>>() {}.type)
            .success {
                Log.i("api", "failureCallback 0")
                when (it as DataResult<PersonHomePageDataNew>) {
                    is DataResult<*> -> {
                        resultBuild.invokeSuccess(it)
                    }
                    is DataResult<*> -> {
                        if (it.data is DataResult<*>) {
                            resultBuild.invokeSuccess(it.data as DataResult<PersonHomePageDataNew>)
                        } else {
                            resultBuild.invokeSuccess(it)
                        }
                    }
                    else -> {
                        resultBuild.invokeSuccess(it)
                    }
                }
            }
            .set_failure { code, message -> resultBuild.invokeFailure(code, message) }
            .also { api ->
                apiBuilder.add(api)
                apiRequestList.add(builderApi)
            }
        return resultBuild
    }

    /**
     * 更新用户的隐心明心
     * isStealth=true时设置为隐身，false时设置为明心
     */
    override fun setStealth(isStealth: Boolean): ModuleBuild {
        val request = PersonApi.setStealth(isStealth)
        val resultBuild = ModuleBuild()
        // The token here is a plain Result, so the success callback receives a status object with
        // no typed data payload.
        ApiExecutor.executeOnAsync(request, object : JsonToken<Result>() {}.type)
            .success {
                Log.i("api", "failureCallback 0")
                // A Result matches the first branch and goes to invokeSuccess as it is.
                when (it as Result) {
                    is Result -> {
                        resultBuild.invokeSuccess(it)
                    }
                    is DataResult<*> -> {
                        if ((it as DataResult<*>).data is Result) {
                            resultBuild.invokeSuccess((it as DataResult<*>).data as Result)
                        } else {
                            resultBuild.invokeSuccess(it)
                        }
                    }
                    else -> {
                        resultBuild.invokeSuccess(it)
                    }
                }
            }
            .set_failure { code, message -> resultBuild.invokeFailure(code, message) }
            .also { api ->
                apiBuilder.add(api)
                // Here the value is named request rather than builderApi, but it goes into the
                // same list as in the other methods.
                apiRequestList.add(request)
            }

        return resultBuild
    }
    /**
     * 移动我的块
     */
    override fun moveHomeItem(id: Long, pos: Int, personId: Long): ModuleBuild {
        // id, pos and personId go to PersonApi.moveHomeItem unchanged; the response handling is
        // the same Result-only flow as setStealth.
        val request = PersonApi.moveHomeItem(id,pos, personId)
        val resultBuild = ModuleBuild()
        ApiExecutor.executeOnAsync(request, object : JsonToken<Result>() {}.type)
            .success {
                Log.i("api", "failureCallback 0")
                // As in setStealth, the parsed Result is taken by the first branch.
                when (it as Result) {
                    is Result -> {
                        resultBuild.invokeSuccess(it)
                    }
                    is DataResult<*> -> {
                        if ((it as DataResult<*>).data is Result) {
                            resultBuild.invokeSuccess((it as DataResult<*>).data as Result)
                        } else {
                            resultBuild.invokeSuccess(it)
                        }
                    }
                    else -> {
                        resultBuild.invokeSuccess(it)
                    }
                }
            }
            .set_failure { code, message -> resultBuild.invokeFailure(code, message) }
            .also { api ->
                apiBuilder.add(api)
                apiRequestList.add(request)
            }

        return resultBuild
    }

    override fun loadPersonShare(personId: Long): ModuleBuild {
        // Needs only personId; the response is parsed as DataResult<PersonShare> and delivered
        // like the other DataResult methods.
        val builderApi = PersonApi.personShare(personId)
        val resultBuild = ModuleBuild()
        ApiExecutor.executeOnAsync(builderApi,object : JsonToken<DataResult<PersonShare>>() {}.type)
            .success {
                Log.i("api", "failureCallback 0")
                // The DataResult<PersonShare> matches the first branch, so callers get the wrapper
                // and must read its data themselves.
                when (it as DataResult<PersonShare>) {
                    is DataResult<*> -> {
                        resultBuild.invokeSuccess(it)
                    }
                    is DataResult<*> -> {
                        if (it.data is DataResult<*>) {
                            resultBuild.invokeSuccess(it.data as DataResult<PersonShare>)
                        } else {
                            resultBuild.invokeSuccess(it)
                        }
                    }
                    else -> {
                        resultBuild.invokeSuccess(it)
                    }
                }
            }
            .set_failure { code, message -> resultBuild.invokeFailure(code, message) }
            .also { api ->
                apiBuilder.add(api)
                apiRequestList.add(builderApi)
            }
        // Like every method here, this hands back the ModuleBuild right away; a failure arrives
        // through invokeFailure and not as an exception.
        return resultBuild
    }
}
