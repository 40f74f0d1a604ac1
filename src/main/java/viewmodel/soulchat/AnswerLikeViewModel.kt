/*
 * Drives a paged list of liked answers under one question, and the swipe votes on those answers. A
 * right swipe sends a like vote and shows progress while it runs. On success it publishes a hint
 * toast and an AnswerBingo result. A left swipe sends a dislike vote with no progress or result.
 * Both swipes turn failure code 14008 into a request to show the answer-question dialog, trying
 * the answer's own question before the one passed to the constructor.
 */
package viewmodel.soulchat

import android.arch.lifecycle.MutableLiveData
import api.ApiExecutor
import api.ApiResultCallbackBuild
import api.SoulAnswerApi
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.api.model.QuestionSlideData
import com.renrilin.pyyx.api.model.SoulVoteType
import com.renrilin.pyyx.module.common_interest.CommonInterestModule
import com.renrilin.pyyx.module.common_interest.ICommonInterestModule
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.api.model.SoulQuestion
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.pyyx.user.module.base.ModuleListener
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel
import com.renrilin.pyyx.user.viewmodel.PageProgress
import com.renrilin.pyyx.user.viewmodel.PageStatus
import com.renrilin.pyyx.user.viewmodel.PageToast
import model.KtPageData
import request.DataResult
import viewmodel.question.AnswerBingo

class AnswerLikeViewModel internal constructor(private val question: SoulQuestion?) : KtPageViewModel<KtPageData<SoulAnswer>>() {

    /**
     * Created here rather than passed in, so each instance votes through its own
     * CommonInterestModule.
     */
    private var model: ICommonInterestModule = CommonInterestModule()
    val pageStatusLiveData = MutableLiveData<PageStatus>()
    val answerBingoLiveData = MutableLiveData<AnswerBingo>()
    val showAnswerQuestionDialog = MutableLiveData<SoulQuestion>()

    override fun loadData(page: Int): ApiResultCallbackBuild<*> {
        // A null question still sends a request, with id -1.
        return ApiExecutor.executeOnAsync(SoulAnswerApi.loadAnswerLikeList(question?.id
                ?: -1, page), object : JsonToken<DataResult<KtPageData<SoulAnswer>>>() {}.type)
    }

    fun rightSlider(answer: SoulAnswer) {
        // Progress is switched off in both callbacks, so the spinner is hidden whether the vote
        // succeeds or fails.
        pageStatusLiveData.value = PageProgress.setProgress(true)
        model.questionSlideVote(answer.id, SoulVoteType.LIKE, 1, object : ModuleListener<QuestionSlideData> {
            override fun onSuccess(slideData: QuestionSlideData?) {
                pageStatusLiveData.value = PageProgress.setProgress(false)
                if (slideData != null) {
                    val sex = SexHelper.getSexString(answer.owner.sex)
                    if (!slideData.isBingo) {
                        // This hint is shown only when the vote produced no match; a match is
                        // reported through answerBingoLiveData alone.
                        pageStatusLiveData.value = PageToast.setToast("已赞同${sex}的回答，当${sex}也赞同你时将相互认识成为好友")
                    }
                    // A returned person with a positive id replaces the answer's owner, so the
                    // AnswerBingo below carries that person.
                    if (slideData.bingoPerson != null && slideData.bingoPerson.id > 0) {
                        answer.owner = slideData.bingoPerson
                    }
                    answerBingoLiveData.value = AnswerBingo(answer, slideData.isBingo)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                pageStatusLiveData.value = PageProgress.setProgress(false)
                if (code == 14008) {
                    // The answer's question is used only if it has a positive id. Otherwise the
                    // constructor's question is used, and nothing is posted when both are missing.
                    if (answer.question != null && answer.question.id > 0) {
                        showAnswerQuestionDialog.value = answer.question
                    } else {
                        if (question != null) {
                            showAnswerQuestionDialog.value = question
                        }
                    }
                }
            }

        })
    }

    fun leftSlider(answer: SoulAnswer) {
        model.questionSlideVote(answer.id, SoulVoteType.DISLIKE, object : ModuleListener<QuestionSlideData> {
            override fun onSuccess(data: QuestionSlideData?) {

            }

            override fun onFailure(code: Int, msg: String?) {
                if (code == 14008) {
                    // Unlike rightSlider, any non-null answer question is used here, whatever its
                    // id.
                    if (answer.question != null) {
                        showAnswerQuestionDialog.value = answer.question
                    } else {
                        if (question != null) {
                            showAnswerQuestionDialog.value = question
                        }
                    }
                }
            }

        })
    }
}
