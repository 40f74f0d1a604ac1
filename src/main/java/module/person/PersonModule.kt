/*
 * Sends person-related requests through PersonApi and hands each parsed response back to the
 * caller through a ModuleBuild. The requests cover home pages, feature lists, a QR code, a stealth
 * flag, item moves and share data. Every method follows one path: build the request, create a
 * fresh ModuleBuild, and register an asynchronous execution on the inherited apiBuilder. That
 * execution gets a success handler and a failure callback tied to the same ModuleBuild. The method
 * then records the request in apiRequestList and returns the ModuleBuild at once, so results
 * arrive only after the method has returned.
 */
package module.person

import api.ApiExecutor
import api.PersonApi
import api.result.Result

import com.renrilin.library.api.json.type.JsonToken

import model.CommonFeatureNew
import model.CommonFeaturePageData
import model.CommonType
import model.KtPageData
import model.PersonHomePageData
import model.PersonHomePageDataNew
import model.PersonShare
import model.QrCode

import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild

import request.DataResult

/**
 * Implements IPersonModule on top of KtBaseModule, which supplies the apiBuilder, apiRequestList
 * and executeApiOnSyncBuilder members that every method below relies on.
 */
class PersonModule : KtBaseModule(), IPersonModule {

    /**
     * Requests one page of the newer home-page data for the person given by personId and
     * personKey, and delivers it as a DataResult of PersonHomePageDataNew.
     */
    override fun personHomeNew(
        page: Int,
        personId: Long,
        personKey: String
    ): ModuleBuild {
        val request = PersonApi.personHomeNew(page, personId, personKey)
        val moduleBuild = ModuleBuild()
        // The empty anonymous JsonToken subclass keeps the full generic type argument in its
        // superclass signature, which type erasure would otherwise drop, so the nested DataResult
        // type stays available at runtime.
        apiBuilder.add(ApiExecutor.executeOnAsync(request, object : JsonToken<DataResult<PersonHomePageDataNew>?>() {})
            .success {
                when (it) {
                    is DataResult<*> -> {
                        // A response that is already a DataResult goes to invokeSuccess unchanged,
                        // so the caller receives the wrapper with its data still inside.
                        moduleBuild.invokeSuccess(it)
                    }
                    else -> {
                        if (it is DataResult<*>) {
                            val data = it.data
                            if (data is DataResult<*>) {
                                @Suppress("UNCHECKED_CAST")
                                moduleBuild.invokeSuccess(data as DataResult<PersonHomePageDataNew>)
                                return@success
                            }
                        }
                        // Any value that did not match the DataResult branch is cast to the
                        // expected DataResult type before it is delivered.
                        moduleBuild.invokeSuccess(it as DataResult<PersonHomePageDataNew?>)
                    }
                }
            }.failureCallback(executeApiOnSyncBuilder(moduleBuild)))
        // Each call adds exactly one entry to apiBuilder and one to apiRequestList, and both
        // collections are inherited state shared by all methods of this module.
        apiRequestList.add(request)
        // The ModuleBuild is returned before the request completes, and its outcome is signalled
        // later through the handlers registered above.
        return moduleBuild
    }

    /**
     * Requests a QR code for the given weapp string and delivers the parsed response as a
     * DataResult of a nullable QrCode.
     */
    override fun weAppQrCode(
        weapp: String
    ): ModuleBuild {
        val request = PersonApi.weAppQrCode(weapp)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(ApiExecutor.executeOnAsync(request, object : JsonToken<DataResult<QrCode?>?>() {})
            .success {
                when (it) {
                    is DataResult<*> -> {
                        moduleBuild.invokeSuccess(it)
                    }
                    else -> {
                        if (it is DataResult<*>) {
                            val data = it.data
                            if (data is DataResult<*>) {
                                @Suppress("UNCHECKED_CAST")
                                moduleBuild.invokeSuccess(data as DataResult<QrCode>)
                                return@success
                            }
                        }
                        moduleBuild.invokeSuccess(it as DataResult<QrCode?>)
                    }
                }
            }.failureCallback(executeApiOnSyncBuilder(moduleBuild)))
        apiRequestList.add(request)
        return moduleBuild
    }

    /**
     * Follows the same flow as personHomeNew with the same page, personId and personKey arguments,
     * but calls PersonApi.personHome and parses PersonHomePageData.
     */
    override fun personHome(
        page: Int,
        personId: Long,
        personKey: String
    ): ModuleBuild {
        val request = PersonApi.personHome(page, personId, personKey)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(ApiExecutor.executeOnAsync(request, object : JsonToken<DataResult<PersonHomePageData?>?>() {})
            .success {
                when (it) {
                    is DataResult<*> -> {
                        moduleBuild.invokeSuccess(it)
                    }
                    else -> {
                        if (it is DataResult<*>) {
                            val data = it.data
                            if (data is DataResult<*>) {
                                @Suppress("UNCHECKED_CAST")
                                moduleBuild.invokeSuccess(data as DataResult<PersonHomePageData>)
                                return@success
                            }
                        }
                        moduleBuild.invokeSuccess(it as DataResult<PersonHomePageData?>)
                    }
                }
            }.failureCallback(executeApiOnSyncBuilder(moduleBuild)))
        apiRequestList.add(request)
        return moduleBuild
    }

    /**
     * Sends the stealth flag and expects a plain Result rather than a DataResult wrapper, so the
     * success branches test for Result first.
     */
    override fun setStealth(isStealth: Boolean): ModuleBuild {
        val request = PersonApi.setStealth(isStealth)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(ApiExecutor.executeOnAsync(request, object : JsonToken<Result?>() {})
            .success {
                // A Result is delivered as is. Otherwise, a DataResult whose data field holds a
                // Result is unwrapped, and only that inner Result is delivered; for example, a
                // wrapper carrying a Result yields the inner Result rather than the wrapper
                // itself.
                when (it) {
                    is Result -> {
                        moduleBuild.invokeSuccess(it)
                    }
                    else -> {
                        if (it is DataResult<*>) {
                            val data = it.data
                            if (data is Result) {
                                @Suppress("UNCHECKED_CAST")
                                moduleBuild.invokeSuccess(data as Result)
                                // Returning early here skips the final cast below, so an unwrapped
                                // Result is delivered exactly once.
                                return@success
                            }
                        }
                        // A value that is neither a Result nor a DataResult holding one cannot
                        // pass this cast to Result.
                        moduleBuild.invokeSuccess(it as Result)
                    }
                }
            }.failureCallback(executeApiOnSyncBuilder(moduleBuild)))
        apiRequestList.add(request)
        return moduleBuild
    }

    /**
     * Loads one page of CommonFeaturePageData for personId, with commonType passed through to
     * PersonApi to pick the kind of feature listed.
     */
    override fun commonFeature(
        page: Int,
        personId: Long,
        commonType: CommonType
    ): ModuleBuild {
        val request = PersonApi.commonFeature(page, personId, commonType)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(ApiExecutor.executeOnAsync(request, object : JsonToken<DataResult<CommonFeaturePageData?>?>() {})
            .success {
                when (it) {
                    is DataResult<*> -> {
                        moduleBuild.invokeSuccess(it)
                    }
                    else -> {
                        if (it is DataResult<*>) {
                            val data = it.data
                            if (data is DataResult<*>) {
                                @Suppress("UNCHECKED_CAST")
                                moduleBuild.invokeSuccess(data as DataResult<CommonFeaturePageData>)
                                return@success
                            }
                        }
                        moduleBuild.invokeSuccess(it as DataResult<CommonFeaturePageData?>)
                    }
                }
            }.failureCallback(executeApiOnSyncBuilder(moduleBuild)))
        apiRequestList.add(request)
        return moduleBuild
    }

    /**
     * Works like commonFeature but calls PersonApi.commonFeatureNew, and the page arrives as a
     * KtPageData of CommonFeatureNew items.
     */
    override fun commonFeatureNew(page: Int, personId: Long, commonType: CommonType): ModuleBuild {
        val request = PersonApi.commonFeatureNew(page, personId, commonType)
        val moduleBuild = ModuleBuild()
        // The token marks every nesting level as nullable: the DataResult, the KtPageData inside
        // it and each CommonFeatureNew element.
        apiBuilder.add(ApiExecutor.executeOnAsync(request, object : JsonToken<DataResult<KtPageData<CommonFeatureNew?>?>?>() {})
            .success{
                when (it) {
                    is DataResult<*> -> {
                        moduleBuild.invokeSuccess(it)
                    }
                    else -> {
                        if (it is DataResult<*>) {
                            val data = it.data
                            if (data is DataResult<*>) {
                                @Suppress("UNCHECKED_CAST")
                                moduleBuild.invokeSuccess(data as DataResult<KtPageData<CommonFeatureNew>>)
                                return@success
                            }
                        }
                        moduleBuild.invokeSuccess(it as DataResult<KtPageData<CommonFeatureNew?>?>)
                    }
                }
            }.failureCallback(executeApiOnSyncBuilder(moduleBuild)))
        apiRequestList.add(request)
        return moduleBuild
    }

    /**
     * Moves the home item with the given id to position pos for personId through PersonApi, and
     * expects a plain Result back.
     */
    override fun moveHomeItem(id: Long, pos: Int, personId: Long): ModuleBuild {
        val request = PersonApi.moveHomeItem(id, pos, personId)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(ApiExecutor.executeOnAsync(request, object : JsonToken<Result?>() {})
            .success {
                when (it) {
                    is Result -> {
                        moduleBuild.invokeSuccess(it)
                    }
                    else -> {
                        // As in setStealth, a DataResult wrapping a Result is unwrapped before
                        // delivery, so the caller always sees a Result.
                        if (it is DataResult<*>) {
                            val data = it.data
                            if (data is Result) {
                                @Suppress("UNCHECKED_CAST")
                                moduleBuild.invokeSuccess(data as Result)
                                return@success
                            }
                        }
                        moduleBuild.invokeSuccess(it as Result)
                    }
                }
            }.failureCallback(executeApiOnSyncBuilder(moduleBuild)))
        apiRequestList.add(request)
        return moduleBuild
    }

    /**
     * Fetches share data for personId through PersonApi.personShare and delivers it as a
     * DataResult of a nullable PersonShare.
     */
    override fun loadPersonShare(personId: Long): ModuleBuild {
        val request = PersonApi.personShare(personId)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(ApiExecutor.executeOnAsync(request, object : JsonToken<DataResult<PersonShare?>?>() {})
            .success {
                when (it) {
                    is DataResult<*> -> {
                        moduleBuild.invokeSuccess(it)
                    }
                    else -> {
                        if (it is DataResult<*>) {
                            val data = it.data
                            if (data is DataResult<*>) {
                                @Suppress("UNCHECKED_CAST")
                                moduleBuild.invokeSuccess(data as DataResult<PersonShare>)
                                return@success
                            }
                        }
                        moduleBuild.invokeSuccess(it as DataResult<PersonShare?>)
                    }
                }
            }.failureCallback(executeApiOnSyncBuilder(moduleBuild)))
        apiRequestList.add(request)
        // Like the other methods, hands back the ModuleBuild immediately while the request is
        // still running asynchronously.
        return moduleBuild
    }
}
