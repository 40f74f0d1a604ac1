/*
 * Declares the answer module's operations: question categories, question lists, recent questions,
 * answers for a question by sex, answer likes and QR codes, each returning a ModuleBuild.
 */
package module.answer

import com.renrilin.pyyx.user.ModuleBuild
import com.renrilin.pyyx.user.api.model.SexType
import com.renrilin.pyyx.user.module.base.IModule

interface IAnswerModule : IModule {
    fun loadQuestionCateGories():ModuleBuild
    fun loadQuestionList(categoryId: Long, page: Int): ModuleBuild
    fun loadRecentQuestionList(page: Int, from: Int): ModuleBuild
    fun getAnswerListByQuestion(questionId: Long, answerId: Long, sex: SexType):ModuleBuild
    fun loadAnswerLikeList(questionId: Long, page: Int):ModuleBuild
    fun loadQrCode(answerId: Long): ModuleBuild

}
