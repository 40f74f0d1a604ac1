package api

import com.renrilin.pyyx.api.model.QuestionType
import com.brivivan.data.model.ListData
import request.DataResult

/**
 * @类名 QuestionTypeListResult
 * @描述 问题分类标签
 */
class QuestionTypeListResult : DataResult<ListData<QuestionType>>()
