package api

import com.renrilin.pyyx.api.model.QuestionAnswer
import request.DataResult

/**
 * @描述 问题答案返回值
 */
class QuestionAnswerResult : DataResult<QuestionAnswer>()
