/*
 * Builds GET requests for the question category list, the user's recent question history and their
 * own questions, each typed with its own result class.
 */
package api

import kotlin.jvm.JvmStatic

object SoulQuestionApi {

    /**
     * 获取题目分类列表
     */
    @JvmStatic
    fun loadQuestionTypeList(): GetRequest<QuestionTypeListResult> {
        return GetRequest("/v3/resonance/category", QuestionTypeListResult::class.java)
    }

    @JvmStatic
    fun getRecentQuestionList(page: Int?): ApiRequest<SoulQuestionPageResult> {
        val request = GetRequest("/v3/resonance/taskhistorylist", SoulQuestionPageResult::class.java)
        request.addParam("page", page)
        return request
    }

    @JvmStatic
    fun getMyQuestionList(categoryId: Long?): ApiRequest<MyQuestionResult> {
        val request = GetRequest("/v4/resonance/myQuestions", MyQuestionResult::class.java)
        // category_id is left out when it is null or not positive, for example 0.
        if ((categoryId ?: 0L) > 0L) {
            request.addParam("category_id", categoryId)
        }
        return request
    }


}
