package api

import com.renrilin.pyyx.api.model.QuestionSlideData
import request.DataResult

/**
 * 问答滑题返回
 */
class QuestionSlideDataResult : DataResult<QuestionSlideData>()
