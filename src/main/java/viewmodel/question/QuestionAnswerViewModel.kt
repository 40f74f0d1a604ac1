/*
 * Drives a timed carousel of answers to one question. Pages of answers are fetched through
 * AnswerModule, appended to the private answerList queue, and a Handler loop pops the head into
 * showAnswerLiveData every delayedTime milliseconds while three public flags allow it. When five
 * or fewer answers remain queued, a further page is requested after the last queued id. Like and
 * dislike votes go through the common-interest module and are gated on the user having answered.
 * loadGeneration lets changeSex discard responses to requests made before it.
 */
package viewmodel.question

import android.arch.lifecycle.MutableLiveData
import android.os.Handler

import api.ApiExecutor
import api.IResult

import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.result.Result
import com.renrilin.pyyx.R
import com.renrilin.pyyx.api.model.QuestionSlideData
import com.renrilin.pyyx.api.model.SoulVoteType
import com.renrilin.pyyx.module.common_interest.CommonInterestModule
import com.renrilin.pyyx.module.common_interest.ICommonInterestModule
import com.renrilin.pyyx.user.api.loadAnswerChatShareInfo
import com.renrilin.pyyx.user.api.model.SexType
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.api.model.SoulQuestion
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.pyyx.user.module.base.ModuleListener
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import com.renrilin.pyyx.user.viewmodel.PageEmpty
import com.renrilin.pyyx.user.viewmodel.PageLoading
import com.renrilin.pyyx.user.viewmodel.PageProgress
import com.renrilin.pyyx.user.viewmodel.PageStatus
import com.renrilin.pyyx.user.viewmodel.PageToast

import com.renrilin.library.api.json.type.JsonToken

import model.AnswerResult
import model.ShareMinApplicationData

import module.answer.AnswerModule

import request.DataResult

/**
 * questionId and the starting answerId are fixed; sex can be replaced by changeSex, which restarts
 * loading.
 */
class QuestionAnswerViewModel(private val questionId: Long, private val answerId: Long, private var sex: SexType)
    : KtViewModel() {

    /**
     * Null before the first load and after changeSex; LOADING makes loadAnswerList drop further
     * calls.
     */
    private var loadState: LoaderState? = null
    /**
     * Captured by each request and compared in its callbacks, so responses that arrive after
     * changeSex bumps it are ignored.
     */
    private var loadGeneration = 0

    val questionLiveData = MutableLiveData<SoulQuestion>()
    val myAnswerLiveData = MutableLiveData<SoulAnswer>()

    val showAnswerLiveData = MutableLiveData<SoulAnswer>()      // 展示回答

    val updateMyAnswerLiveData = MutableLiveData<SoulAnswer>()  // 更新我的回答
    val removeMyAnswerLiveData = MutableLiveData<Long>()        // 清除我的回答

    val pageStatusLiveData = MutableLiveData<PageStatus>()

    val answerBingoLiveData = MutableLiveData<AnswerBingo>()    // 回答配对成功
    val showAnswerQuestionDialog = MutableLiveData<SoulQuestion>()

    var loadStateLiveData = MutableLiveData<LoaderState>()

    var isScrollState = true
    var scrollBottom = true
    var isResume = true

    var shareDataLiveData = MutableLiveData<ShareMinApplicationData>()

    // 回答列表
    private val answerList = ArrayList<SoulAnswer>()

    // 定时切换handler
    private val handler = Handler()
    /**
     * Used until the first successful page replaces it with scrollTime * 1000, e.g. scrollTime 3
     * gives 3000.
     */
    private var delayedTime = 4000L

    /**
     * Loading starts as soon as the view model is constructed, with the page in its loading state.
     */
    init {
        pageStatusLiveData.value = PageLoading.setLoading(true)

        startLoadingScrollList()
    }

    private var model: ICommonInterestModule = CommonInterestModule()


    /**
     * 加载回答列表
     */
    private fun loadAnswerList(questionId: Long, answerId: Long,
                               sex: SexType, callback: (() -> Unit)?) {

        // Only one load runs at a time; a call made during a load is dropped along with its
        // callback. A change of sex abandons the running load and starts a new one.
        if (loadState == LoaderState.LOADING) return
        loadState = LoaderState.LOADING
        val generation = loadGeneration
        // answerId is passed as a cursor; later pages pass the id of the last queued answer.
        val answerListByQuestion = AnswerModule().getAnswerListByQuestion(questionId, answerId, sex)
        answerListByQuestion._func = func@{ obj: Result ->
            if (generation != loadGeneration) return@func
            // The response may be an AnswerResult itself or wrapped in a DataResult; anything else
            // yields null, which still ends the load but skips the block below and the callback.
            val result = obj as? AnswerResult ?: (obj as? DataResult<*>)?.data as? AnswerResult
            loadState = LoaderState.LOAD_SUCCESS
            // Success is always published, unlike failure, which reaches loadStateLiveData only
            // through handLoadState.
            loadStateLiveData.value = LoaderState.LOAD_SUCCESS
            pageStatusLiveData.value = PageLoading.setLoading(false)
            result?.let {
                delayedTime = (it.scrollTime * 1000).toLong()
                // Only the first page sets the question; later pages never overwrite it.
                if (it.question != null && questionLiveData.value == null) {
                    questionLiveData.value = it.question
                }
                it.answerList?.let {
                    // Appends rather than replaces, so prefetched pages extend the queue still
                    // being shown.
                    this@QuestionAnswerViewModel.answerList.addAll(it)
                }
                // Checked after appending, so the empty view appears only when the page added
                // nothing and the queue was already drained.
                if (this@QuestionAnswerViewModel.answerList.isEmpty()) {
                    pageStatusLiveData.value = PageEmpty.setEmptyData(EmptyViewData().apply {
                        emptyTitleStringRes = R.string.no_new_answer
                    })
                } else {
                    pageStatusLiveData.value = PageEmpty.setEmptyData(null)
                }
                // Overwritten on every page, including with null.
                myAnswerLiveData.value = it.myAnswer
                callback?.invoke()
            }
        }
        // Failure is published only if the queue is already empty, so remaining answers keep
        // showing.
        answerListByQuestion.failureCallback {
            if (generation != loadGeneration) return@failureCallback
            loadState = LoaderState.LOAD_FAILURE
            handLoadState()
            pageStatusLiveData.value = PageLoading.setLoading(false)
        }
    }

    fun loadShareData(questionId: Long?, sex: SexType, answerIds: List<Long>?) {
        // Progress is cleared on both outcomes; failure also posts a toast first.
        pageStatusLiveData.value = PageProgress.setProgress(true)
        val request = loadAnswerChatShareInfo(questionId, answerIds?.toMutableList(), sex)
        val type = object : JsonToken<DataResult<ShareMinApplicationData>>() {}.type
        val build = ApiExecutor.executeOnAsync(request, type)
        build._success = { result: IResult ->
            val data = result as? ShareMinApplicationData
                    ?: (result as? DataResult<*>)?.data as? ShareMinApplicationData
            pageStatusLiveData.value = PageProgress.setProgress(false)
            shareDataLiveData.value = data
        }
        build.failureCallback {
            pageStatusLiveData.value = PageToast.setToast("加载失败")
            pageStatusLiveData.value = PageProgress.setProgress(false)
        }
    }


    fun isShowAnswerEmpty() = answerList.isEmpty()

    fun updateMyAnswer(soulAnswer: SoulAnswer?) {
        soulAnswer?.apply {
            // Ignored unless the answer belongs to the loaded question.
            if (questionId == questionLiveData.value?.id) {
                myAnswerLiveData.value = soulAnswer
                isSlide = true
                question.id = 0
                // Restarting the timer around the update gives the next switch a full delay.
                stopScrollShow()
                updateMyAnswerLiveData.value = soulAnswer
                startScrollShow()
            }
        }
    }

    fun deleteMyAnswer(answerId: Long) {
        // A non-positive id or an id that is not the current answer never clears anything.
        if (answerId > 0L && myAnswerLiveData.value?.id == answerId) {
            myAnswerLiveData.value = null
            removeMyAnswerLiveData.value = answerId
        }
    }

    private fun startLoadingScrollList() {
        // Always uses the constructor's answerId, so after changeSex the list restarts from the
        // same point.
        loadAnswerList(questionId, answerId, sex) {
            showAnswerList()
            startScrollShow()
        }
    }

    fun changeSex(sex: SexType) {
        // Order matters: the queue is emptied, the timer stopped, stale responses invalidated, and
        // loadState reset so the LOADING guard does not drop the new request.
        this.sex = sex
        answerList.clear()
        stopScrollShow()
        loadGeneration++
        loadState = null
        startLoadingScrollList()
    }


    /**
     * 滚动到最后一个
     */
    fun scrollToEnd() {
        stopScrollShow()
        // With nothing queued, a fresh load is started; otherwise the next answer is shown at
        // once.
        if (answerList.isEmpty()) {
            startLoadingScrollList()
        } else {
            showAnswerList()
            startScrollShow()
        }
    }

    /**
     * 开始滚动
     */
    fun startScrollShow() {
        // Removing first keeps at most one pending post of showRunnable.
        stopScrollShow()
        handler.postDelayed(showRunnable, delayedTime)
    }

    /**
     * 停止滚动
     */
    fun stopScrollShow() {
        handler.removeCallbacks(showRunnable)
    }

    /**
     * 执行切换
     */
    fun showAnswerList() {
        if (answerList.isEmpty()) return
        // Prefetch trigger: with 5 queued answers whose last id is 42, a page after 42 is
        // requested, the head is shown, and 4 remain; a load already running swallows the request.
        if (answerList.size <= 5 && !answerList.isEmpty()) {
            // 重新加载
            val answerData = answerList[answerList.size - 1]
            if (answerData.id > 0) {
                loadAnswerList(questionId, answerData.id, sex, null)
            }
        }
        showAnswerLiveData.value = answerList[0]
        answerList.removeAt(0)

        // Once the queue is drained, the last load outcome is published.
        handLoadState()
    }

    private fun handLoadState() {
        if (answerList.isEmpty()) {
            loadStateLiveData.value = loadState
        }
    }

    /**
     * 喜欢
     */
    fun clickLikeButton(answer: SoulAnswer) {
        // Voting is allowed once the user has an answer with a positive id, or when no valid
        // question is loaded; otherwise the answer dialog is requested.
        if ((myAnswerLiveData.value?.id ?: 0L) > 0L // 你已经回答过了
                || (questionLiveData.value?.id ?: 0L) <= 0L
        ) {
            rightSlider(answer)
        } else {
            // 需要设置回答
            showAnswerQuestionDialog.value = questionLiveData.value
        }
    }

    /**
     * 不喜欢
     */
    fun clickNoLikeButton(answer: SoulAnswer): Boolean {
        // Same gate as liking; returns true only when the dislike vote is sent.
        if ((myAnswerLiveData.value?.id ?: 0L) > 0L // 你已经回答过了
                || (questionLiveData.value?.id ?: 0L) <= 0L
        ) {
            leftSlider(answer.id)
            return true
        } else {
            // 需要设置回答
            showAnswerQuestionDialog.value = questionLiveData.value
            return false
        }
    }

    private fun rightSlider(answer: SoulAnswer) {
        pageStatusLiveData.value = PageProgress.setProgress(true)
        // The carousel pauses while the vote is in flight and resumes in both callbacks.
        stopScrollShow()
        model.questionSlideVote(answer.id, SoulVoteType.LIKE, 1,
                object : ModuleListener<QuestionSlideData> {
                    override fun onSuccess(slideData: QuestionSlideData?) {
                        pageStatusLiveData.value = PageProgress.setProgress(false)
                        if (slideData == null)
                            return
                        val sexString = SexHelper.getSexString(answer.owner.sex)
                        if (!slideData.isBingo()) {
                            pageStatusLiveData.value = PageToast.setToast("已赞同" + sexString + "的回答，当" +
                                    sexString + "也赞同你时将相互认识成为好友")
                        }
                        // Queued copies with the same id are marked liked and given the bingo
                        // flag.
                        answerList.filter {
                            it.id == answer.id
                        }.forEach {
                            it.isBingo = slideData.isBingo()
                            it.isMeLike = true
                        }

                        // Owner is replaced only by a bingo person with a positive id.
                        slideData.bingoPerson?.let {
                            if (it.id > 0) {
                                answer.owner = it
                            }
                        }

                        answerBingoLiveData.value = AnswerBingo(answer, slideData.isBingo())
                        startScrollShow()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        pageStatusLiveData.value = PageProgress.setProgress(false)
                        startScrollShow()
                        when (code) {
                            // This failure code opens the answer dialog.
                            14008 ->
                                /**
                                 * 需要设置回答
                                 */
                                showAnswerQuestionDialog.value = questionLiveData.value
                        }
                    }
                })
    }

    private fun leftSlider(answerId: Long) {
        // Sent without a listener, and the carousel is not paused.
        model.questionSlideVote(answerId, SoulVoteType.DISLIKE, null)
    }

    fun clearYesNum() {
        myAnswerLiveData.value?.yesNum = 0
        // yesNum is changed in place, so the same object is reassigned to notify observers.
        myAnswerLiveData.value = myAnswerLiveData.value
    }

    // 执行切换
    private val showRunnable = object : Runnable {
        override fun run() {
            // The flags only suppress the switch; the loop keeps rescheduling, and it reads
            // delayedTime on every run, so a new scrollTime takes effect on the next tick.
            if (isScrollState && scrollBottom && isResume) {
                showAnswerList()
            }
            handler.postDelayed(this, delayedTime.toLong()) // 定时调用Runnable
        }
    }
}
