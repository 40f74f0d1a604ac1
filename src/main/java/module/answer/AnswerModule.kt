/*
 * Wraps each question-and-answer request from SoulAnswerApi in a ModuleBuild that the caller
 * receives straight away. Every method follows the same path. It builds the request and starts it
 * through ApiExecutor.executeOnAsync with a type token for the expected DataResult shape. A parsed
 * DataResult goes to build.invokeSuccess, and failures go to build.invokeFailure, with a toast
 * shown when that returns false. The inherited apiBuilder and apiRequestList collect each executor
 * handle and request, so this state is shared by all calls made on one module instance.
 */
package module.answer

import android.util.Log
import api.ApiExecutor
import api.SoulAnswerApi
import com.renrilin.library.api.FailureListener
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.api.model.QuestionType
import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import com.brivivan.data.model.ListData
import com.renrilin.pyyx.user.api.model.SexType
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.api.model.SoulQuestion
import com.renrilin.widget.MyToast
import model.AnswerQrCode
import model.AnswerResult
import model.KtPageData
import request.DataResult

/**
 * Implements IAnswerModule on top of KtBaseModule, whose apiBuilder and apiRequestList lists are
 * appended to by every method below.
 */
class AnswerModule :
    KtBaseModule(),
    IAnswerModule {

    /**
     * Fetches one page of answers for a question, passing questionId and page to SoulAnswerApi
     * unchanged.
     */
    override fun loadAnswerLikeList(questionId: Long, page: Int): ModuleBuild {
        val request = SoulAnswerApi.loadAnswerLikeList(questionId, page)

        // Each call gets its own ModuleBuild, so the callbacks of separate requests stay apart; it
        // is the only way the caller learns the outcome.
        val build: ModuleBuild = ModuleBuild()

        // The anonymous JsonToken subclass keeps the full generic type in its superclass
        // signature, so the parser can build the nested KtPageData of SoulAnswer rather than an
        // untyped structure.
        val apiBuild = ApiExecutor.executeOnAsync(
            request,
            object : JsonToken<DataResult<KtPageData<SoulAnswer>>>() {}.type
        )
        // response is checked only as a DataResult. If the element type does not match, the error
        // surfaces later where items are read, not here.
        apiBuild._success = success@{ response ->
            Log.i("api", "failureCallback 0")

            // A parsed DataResult is handed on as it is, leaving its fields for the caller's
            // handler to read.
            if (response is DataResult<*>) {
                build.invokeSuccess(response)
            } else {
                // Unwrap a result nested inside the data field
                if (response is DataResult<*>) {
                    if (response.data is DataResult<*>) {
                        build.invokeSuccess(response.data as DataResult<KtPageData<SoulAnswer>>)

                        return@success
                    }
                }
                build.invokeSuccess(response)
            }
        }
        // The object returned by failureCallback is kept in apiBuilder, next to the request kept
        // in apiRequestList below.
        apiBuilder.add(apiBuild.failureCallback(object : FailureListener {
            override fun failure(code: Int, message: String) {
                Log.i("api", "failureCallback 1")

                // If invokeFailure returns true for failure(500, "busy"), nothing more happens
                // here; if it returns false, "busy" is shown to the user as a toast.
                if (!build.invokeFailure(code, message)) {
                    Log.i("api", "failureCallback 2")

                    MyToast.showMsg(message)
                }
            }
        }))

        // The request is recorded only after both callbacks are attached, so the module keeps a
        // reference to each request it has started.
        apiRequestList.add(request)
        // The build returns without waiting for a response; results reach the caller only through
        // the handlers attached to it.
        return build
    }

    /**
     * Same flow as loadAnswerLikeList, but for a page of recent questions: page and from go to
     * SoulAnswerApi unchanged, and the expected shape is a KtPageData of SoulQuestion.
     */
    override fun loadRecentQuestionList(page: Int, from: Int): ModuleBuild {
        val request = SoulAnswerApi.loadRecentQuestionList(page, from)

        val build: ModuleBuild =
            ModuleBuild()

        val apiBuild = ApiExecutor.executeOnAsync(
            request,
            object : JsonToken<DataResult<KtPageData<SoulQuestion>>>() {}.type
        )
        // Successful parses are forwarded exactly as in loadAnswerLikeList.
        apiBuild._success = success@{ response ->
            Log.i("api", "failureCallback 0")

            if (response is DataResult<*>) {
                build.invokeSuccess(response)
            } else {
                if (response is DataResult<*>) {
                    if (response.data is DataResult<*>) {
                        build.invokeSuccess(response.data as DataResult<KtPageData<SoulQuestion>>)

                        return@success
                    }
                }
                build.invokeSuccess(response)
            }
        }
        // Failure handling is the same as in the other methods: the toast appears only when
        // invokeFailure returns false.
        apiBuilder.add(apiBuild.failureCallback(object : FailureListener {
            override fun failure(code: Int, message: String) {
                Log.i("api", "failureCallback 1")

                if (!build.invokeFailure(code, message)) {
                    Log.i("api", "failureCallback 2")

                    MyToast.showMsg(message)
                }
            }
        }))

        apiRequestList.add(request)
        return build
    }

    /**
     * Loads a page of questions for one category, parsed into the same page shape as
     * loadRecentQuestionList.
     */
    override fun loadQuestionList(categoryId: Long, page: Int): ModuleBuild {
        val request = SoulAnswerApi.loadQuestionList(categoryId, page)

        val build: ModuleBuild =
            ModuleBuild()

        val apiBuild = ApiExecutor.executeOnAsync(
            request,
            object : JsonToken<DataResult<KtPageData<SoulQuestion>>>() {}.type
        )
        apiBuild._success = success@{ response ->
            Log.i("api", "failureCallback 0")

            if (response is DataResult<*>) {
                build.invokeSuccess(response)
            } else {
                if (response is DataResult<*>) {
                    if (response.data is DataResult<*>) {
                        build.invokeSuccess(response.data as DataResult<KtPageData<SoulQuestion>>)

                        return@success
                    }
                }
                build.invokeSuccess(response)
            }
        }
        apiBuilder.add(apiBuild.failureCallback(object : FailureListener {
            override fun failure(code: Int, message: String) {
                Log.i("api", "failureCallback 1")

                if (!build.invokeFailure(code, message)) {
                    Log.i("api", "failureCallback 2")

                    MyToast.showMsg(message)
                }
            }
        }))

        apiRequestList.add(request)
        return build
    }

    /**
     * Loads the question categories. It takes no arguments, and the result is parsed as a ListData
     * of QuestionType rather than a paged KtPageData.
     */
    override fun loadQuestionCateGories(): ModuleBuild {
        val request = SoulAnswerApi.loadQuestionCateGories()

        val build: ModuleBuild =
            ModuleBuild()

        // The token targets ListData here, so handlers on this build must expect that shape
        // instead of KtPageData.
        val apiBuild = ApiExecutor.executeOnAsync(
            request,
            object : JsonToken<DataResult<ListData<QuestionType>>>() {}.type
        )
        apiBuild._success = success@{ response ->
            Log.i("api", "failureCallback 0")

            if (response is DataResult<*>) {
                build.invokeSuccess(response)
            } else {
                if (response is DataResult<*>) {
                    if (response.data is DataResult<*>) {
                        build.invokeSuccess(
                            response.data as DataResult<ListData<QuestionType>>
                        )
                        return@success
                    }
                }
                build.invokeSuccess(response)
            }
        }
        apiBuilder.add(apiBuild.failureCallback(object : FailureListener {
            override fun failure(code: Int, message: String) {
                Log.i("api", "failureCallback 1")

                if (!build.invokeFailure(code, message)) {
                    Log.i("api", "failureCallback 2")

                    MyToast.showMsg(message)
                }
            }
        }))

        apiRequestList.add(request)
        return build
    }

    /**
     * Requests the QR code data for one answer, parsed as a single AnswerQrCode inside a
     * DataResult.
     */
    override fun loadQrCode(answerId: Long): ModuleBuild {
        val request = SoulAnswerApi.loadQrCode(answerId)

        val build: ModuleBuild =
            ModuleBuild()

        val apiBuild = ApiExecutor.executeOnAsync(
            request,
            object : JsonToken<DataResult<AnswerQrCode>>() {}.type
        )
        apiBuild._success = success@{ response ->
            Log.i("api", "failureCallback 0")

            if (response is DataResult<*>) {
                build.invokeSuccess(response)
            } else {
                if (response is DataResult<*>) {
                    if (response.data is DataResult<*>) {
                        build.invokeSuccess(
                            response.data as DataResult<AnswerQrCode>
                        )
                        return@success
                    }
                }
                build.invokeSuccess(response)
            }
        }
        // Same failure rule as above: the server message for a failed QR request becomes a toast
        // when invokeFailure returns false.
        apiBuilder.add(apiBuild.failureCallback(object : FailureListener {
            override fun failure(code: Int, message: String) {

                Log.i("api", "failureCallback 1")

                if (!build.invokeFailure(code, message)) {
                    Log.i("api", "failureCallback 2")

                    MyToast.showMsg(message)
                }
            }
        }))

        apiRequestList.add(request)
        return build
    }

    /**
     * Fetches answers to a question through SoulAnswerApi.getNewAnswerList, passing questionId,
     * answerId and sex unchanged; the result is parsed as one AnswerResult.
     */
    override fun getAnswerListByQuestion(
        questionId: Long,
        answerId: Long,
        sex: SexType
    ): ModuleBuild {
        // newAnswerList is the request object here, playing the same role as request in the other
        // methods.
        val newAnswerList = SoulAnswerApi.getNewAnswerList(questionId, answerId, sex)

        val build: ModuleBuild =
            ModuleBuild()

        val apiBuild = ApiExecutor.executeOnAsync(
            newAnswerList,
            object : JsonToken<DataResult<AnswerResult>>() {}.type
        )
        apiBuild._success = success@{
            // Unlike the other methods, this one casts the parsed value first, so a value that is
            // not a DataResult throws ClassCastException inside the callback instead of being
            // forwarded.
            val response = it as DataResult<*>
            Log.i("api", "failureCallback 0")

            if (response is DataResult<*>) {
                build.invokeSuccess(response)
            } else {
                if (response is DataResult<*>) {
                    if (response.data is DataResult<*>) {
                        build.invokeSuccess(
                            response.data as DataResult<AnswerResult>
                        )
                        return@success
                    }
                }
                build.invokeSuccess(response)
            }
        }
        // The failure path is the same as elsewhere, so a caller that handles failures on the
        // build suppresses the toast by having invokeFailure return true.
        apiBuilder.add(apiBuild.failureCallback(object : FailureListener {
            override fun failure(code: Int, message: String) {

                Log.i("api", "failureCallback 1")

                if (!build.invokeFailure(code, message)) {
                    Log.i("api", "failureCallback 2")

                    MyToast.showMsg(message)
                }
            }
        }))

        // The request is stored under its local name, newAnswerList, the same object that was
        // passed to executeOnAsync.
        apiRequestList.add(newAnswerList)
        return build
    }
}
