/*
 * Wraps the praise endpoints of PraisePraiseApi in asynchronous calls, each of which reports to a
 * fresh ModuleBuild that is handed back to the caller. Every request method follows one shape: it
 * builds the request object, creates a ModuleBuild and registers an executor with apiBuilder. That
 * executor's success callback forwards the parsed result to the build, and its failure callback
 * goes through ModuleBuildFailureListener. The method then records the request in apiRequestList.
 * Parsing targets come from anonymous JsonToken subclasses, so nested generic types survive
 * erasure. Image downloads take a separate path through one ImageDownloadHelper, which
 * cancelAllExecuteTask stops after the base class's own cancellation.
 */
package module.praise_praise

import android.graphics.Bitmap

import api.ApiExecutor
import api.PraisePraiseApi
import com.renrilin.common.result.Result

import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.api.model.Conversation
import com.renrilin.pyyx.api.model.ListData

import model.Achievement
import model.KtPageData
import model.LikeMessagePageData
import model.MessageType
import model.PraiseGroupResult
import model.PraiseQrcodeData
import model.PraiseQuestionItem
import model.PraiseQuestionResult
import model.QuestionItemParams
import model.ShareMinApplicationData

import com.renrilin.pyyx.user.CommonBuild
import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild

import com.renrilin.pyyx.user.helper.ImageDownloadHelper

import request.DataResult

/**
 * Extends KtBaseModule, whose apiBuilder and apiRequestList are the shared state every request
 * method writes into; each call appends one executor to the first and one request to the second,
 * so repeated calls on one instance add one entry per call to both.
 */
class PraisePraiseModule : KtBaseModule() {
    /**
     * Sends the readLikeMessage request for messageId and expects a DataResult wrapping
     * LikeMessagePageData; the build is returned at once, and its success or failure fires later,
     * when the async call completes.
     */
    fun readLikeMessage(messageId: Long): ModuleBuild {
        val request = PraisePraiseApi.readLikeMessage(messageId)
        val build = ModuleBuild()
        // The callbacks are set inside apply before add is called, so the executor already carries
        // them when apiBuilder receives it.
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<LikeMessagePageData>>(
                request,
                object : JsonToken<DataResult<LikeMessagePageData>>() {}.type
            ).apply {
                // The parsed body arrives here typed as Result; a DataResult is handed to build
                // unchanged, so listeners on build receive the wrapper rather than the
                // LikeMessagePageData inside it and must read its data themselves.
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        build.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        build.invokeSuccess(result.data as DataResult<LikeMessagePageData>)
                    } else {
                        build.invokeSuccess(result as DataResult<LikeMessagePageData>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(build)))
        // Adding the request here as well as the executor above keeps the two lists in step, with
        // one entry in each per call.
        this.apiRequestList.add(request)
        return build
    }

    /**
     * Fetches one page of achievements for the person identified by personId and personKey; all
     * three values go to PraisePraiseApi as given, with no range or empty-string check here.
     */
    fun achievementList(page: Int, personId: Long, personKey: String): ModuleBuild {
        val request = PraisePraiseApi.achievementList(page, personId, personKey)
        val build = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<KtPageData<Achievement>>>(
                request,
                object : JsonToken<DataResult<KtPageData<Achievement>>>() {}.type
            ).apply {
                // Same forwarding as in readLikeMessage, but the token asks for a DataResult
                // holding a KtPageData of Achievement, two levels of generics that the anonymous
                // JsonToken subclass keeps available to the parser.
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        build.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        build.invokeSuccess(result.data as DataResult<KtPageData<Achievement>>)
                    } else {
                        build.invokeSuccess(result as DataResult<KtPageData<Achievement>>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(build)))
        this.apiRequestList.add(request)
        return build
    }

    /**
     * Lists like messages of the given MessageType for one page; it parses the same
     * LikeMessagePageData shape as readLikeMessage, so both deliver the same result type to their
     * builds.
     */
    fun likeMessageList(page: Int, type: MessageType): ModuleBuild {
        val request =
            PraisePraiseApi.likeMessageList(page, type)
        val build = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<LikeMessagePageData>>(
                request, object : JsonToken<DataResult<LikeMessagePageData>>() {}.type
            ).apply {
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        build.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        build.invokeSuccess(result.data as DataResult<LikeMessagePageData>)
                    } else {
                        build.invokeSuccess(result as DataResult<LikeMessagePageData>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(build)))
        this.apiRequestList.add(request)
        return build
    }

    /**
     * Fetches one page of praise groups as a PraiseGroupResult; page is not checked here, so
     * numbering follows whatever PraisePraiseApi.getPraiseList accepts.
     */
    fun getPraiseList(page: Int): ModuleBuild {
        val praiseList = PraisePraiseApi.getPraiseList(page)
        val build = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<PraiseGroupResult>>(
                praiseList, object : JsonToken<DataResult<PraiseGroupResult>>() {}.type
            )
                .apply {
                    this._success = {
                        val result: Result = it
                        if (result is DataResult<*>) {
                            build.invokeSuccess(result)
                        } else if (result is DataResult<*> && result.data is DataResult<*>) {
                            build.invokeSuccess(result.data as DataResult<PraiseGroupResult>)
                        } else {
                            build.invokeSuccess(result as DataResult<PraiseGroupResult>)
                        }
                    }
                }.failureCallback(ModuleBuildFailureListener(build)))
        this.apiRequestList.add(praiseList)
        return build
    }


    /**
     * Loads the detail of praise id within groupId; the reply is parsed into the same
     * PraiseQuestionResult type that getPraiseQuestion uses, so one listener type can serve both.
     */
    fun getPraiseDetail(id: Long, groupId: String): ModuleBuild {
        val praiseDetail = PraisePraiseApi.getPraiseDetail(id, groupId)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<PraiseQuestionResult>>(
                praiseDetail, object : JsonToken<DataResult<PraiseQuestionResult>>() {}.type
            ).apply {
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        moduleBuild.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        moduleBuild.invokeSuccess(result.data as DataResult<PraiseQuestionResult>)
                    } else {
                        moduleBuild.invokeSuccess(result as DataResult<PraiseQuestionResult>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(moduleBuild)))
        this.apiRequestList.add(praiseDetail)
        return moduleBuild
    }

    /**
     * Requests a question for groupId and questionId; resetCd is passed through untouched, and the
     * reply shares PraiseQuestionResult with getPraiseDetail.
     */
    fun getPraiseQuestion(groupId: String, questionId: Long, resetCd: Boolean): ModuleBuild {
        val praiseQuestion = PraisePraiseApi.getPraiseQuestion(groupId, questionId, resetCd)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<PraiseQuestionResult>>(
                praiseQuestion, object : JsonToken<DataResult<PraiseQuestionResult>>() {}.type
            ).apply {
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        moduleBuild.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        moduleBuild.invokeSuccess(result.data as DataResult<PraiseQuestionResult>)
                    } else {
                        moduleBuild.invokeSuccess(result as DataResult<PraiseQuestionResult>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(moduleBuild)))
        this.apiRequestList.add(praiseQuestion)
        return moduleBuild
    }

    /**
     * The data inside the DataResult here is a plain List of PraiseQuestionItem rather than a page
     * wrapper, so there is no page parameter and the caller gets the whole list in one result.
     */
    fun getPraiseQuestionItem(groupId: String, questionId: Long): ModuleBuild {
        val praiseQuestionItem = PraisePraiseApi.getPraiseQuestionItem(groupId, questionId)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<List<PraiseQuestionItem>>>(
                praiseQuestionItem,
                object : JsonToken<DataResult<List<PraiseQuestionItem>>>() {}.type
            ).apply {
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        moduleBuild.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        moduleBuild.invokeSuccess(result.data as DataResult<List<PraiseQuestionItem>>)
                    } else {
                        moduleBuild.invokeSuccess(result as DataResult<List<PraiseQuestionItem>>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(moduleBuild)))
        this.apiRequestList.add(praiseQuestionItem)
        return moduleBuild
    }

    /**
     * isNew is passed straight to PraisePraiseApi.getQrcode; any choice between new and existing
     * codes is made by that request, not here, and the reply is parsed as PraiseQrcodeData.
     */
    fun getQrCodeInfo(isNew: Boolean) : ModuleBuild {
        val qrcode = PraisePraiseApi.getQrcode(isNew)
        val moduleBuild = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<PraiseQrcodeData>>(
                qrcode, object : JsonToken<DataResult<PraiseQrcodeData>>() {}.type
            ).apply {
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        moduleBuild.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        moduleBuild.invokeSuccess(result.data as DataResult<PraiseQrcodeData>)
                    } else {
                        moduleBuild.invokeSuccess(result as DataResult<PraiseQrcodeData>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(moduleBuild)))
        this.apiRequestList.add(qrcode)
        return moduleBuild
    }

    /**
     * praiseShareInfo is read as a property rather than called with arguments, so this method
     * takes no input; the reply is parsed as ShareMinApplicationData.
     */
    fun getPraiseShareInfo() : ModuleBuild {
        val praiseShareInfo = PraisePraiseApi.praiseShareInfo
        val moduleBuild = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<ShareMinApplicationData>>(
                praiseShareInfo, object : JsonToken<DataResult<ShareMinApplicationData>>() {}.type
            ).apply {
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        moduleBuild.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        moduleBuild.invokeSuccess(result.data as DataResult<ShareMinApplicationData>)
                    } else {
                        moduleBuild.invokeSuccess(result as DataResult<ShareMinApplicationData>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(moduleBuild)))
        this.apiRequestList.add(praiseShareInfo)
        return moduleBuild
    }

    /**
     * Unlike the data-returning calls, this one parses the body as a bare Result with no data
     * payload, so listeners on build get only the status wrapper; isLock travels unchanged to the
     * API along with id and groupId.
     */
    fun lockPraiseMessage(id: Long, groupId: String, isLock: Boolean): ModuleBuild {
        val request =
            PraisePraiseApi.lockPraiseMessage(id, groupId, isLock)
        val build = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<Result>(request, object : JsonToken<Result>() {}.type).apply {
                // The parsed value is already typed as Result, so it is forwarded to build as is.
                this._success = {
                    val result: Result = it
                    if (result is Result) {
                        build.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is Result) {
                        build.invokeSuccess(result.data as Result)
                    } else {
                        build.invokeSuccess(result)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(build)))
        this.apiRequestList.add(request)
        return build
    }

    /**
     * Submits a praise that picks selectPersonId for questionId within groupId, together with the
     * answers in questionItemList; the list is handed over as is, so an empty list reaches the API
     * unchanged. The reply is parsed as a ListData of PraiseQuestionItem inside a DataResult.
     */
    fun addPraise(
        groupId: String,
        questionId: Long,
        selectPersonId: Long,
        questionItemList: List<QuestionItemParams>
    ): ModuleBuild {
        val request =
            PraisePraiseApi.addPraise(groupId, questionId, selectPersonId, questionItemList)
        val build = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<ListData<PraiseQuestionItem>>>(
                request, object : JsonToken<DataResult<ListData<PraiseQuestionItem>>>() {}.type
            ).apply {
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        build.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        build.invokeSuccess(result.data as DataResult<ListData<PraiseQuestionItem>>)
                    } else {
                        build.invokeSuccess(result as DataResult<ListData<PraiseQuestionItem>>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(build)))
        this.apiRequestList.add(request)
        return build
    }

    /**
     * Deletes the praise group groupId and, like lockPraiseMessage, parses the reply as a bare
     * Result, so success carries no data.
     */
    fun deletePraiseGroup(groupId: String): ModuleBuild {
        val request =
            PraisePraiseApi.deletePraiseGroup(groupId)
        val build = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<Result>(request, object : JsonToken<Result>() {}.type).apply {
                this._success = {
                    val result: Result = it
                    if (result is Result) {
                        build.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is Result) {
                        build.invokeSuccess(result.data as Result)
                    } else {
                        build.invokeSuccess(result)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(build)))
        this.apiRequestList.add(request)
        return build
    }

    /**
     * All three arguments are nullable and passed on without checks, so a null reaches
     * PraisePraiseApi.startChat as null; the reply is parsed into a Conversation wrapped in a
     * DataResult.
     */
    fun startChat(praiseId:Long?,praisePersonId:Long?,groupId:String?):ModuleBuild{
        val request =
            PraisePraiseApi.startChat(praiseId, praisePersonId, groupId)
        val build = ModuleBuild()
        apiBuilder.add(
            ApiExecutor.executeOnAsync<DataResult<Conversation>>(
                request, object : JsonToken<DataResult<Conversation>>() {}.type
            ).apply {
                this._success = {
                    val result: Result = it
                    if (result is DataResult<*>) {
                        build.invokeSuccess(result)
                    } else if (result is DataResult<*> && result.data is DataResult<*>) {
                        build.invokeSuccess(result.data as DataResult<Conversation>)
                    } else {
                        build.invokeSuccess(result as DataResult<Conversation>)
                    }
                }
            }.failureCallback(ModuleBuildFailureListener(build)))
        this.apiRequestList.add(request)
        return build
    }

    /**
     * One helper per module instance holds the download state, so the cancelTask call in
     * cancelAllExecuteTask reaches downloads started through downloadImage on this same instance.
     */
    private val imageDownload = ImageDownloadHelper()

    /** Downloads the image at imageUrl as a bitmap; cancelAllExecuteTask stops it too. */
    fun downloadImage(imageUrl: String): CommonBuild<Bitmap, String> = imageDownload.downloadImage(imageUrl)

    /**
     * Downloads are not registered in apiBuilder or apiRequestList, and the helper is private to
     * this class, so the base class's cancellation cannot reach them; the helper is therefore
     * cancelled here after super has run.
     */
    override fun cancelAllExecuteTask() {
        super.cancelAllExecuteTask()
        imageDownload.cancelTask()
    }
}
