package api

import com.renrilin.pyyx.user.api.model.PageData
import com.renrilin.pyyx.user.api.model.SoulQuestion

import request.DataResult

/**
 * 题目分页返回数据
 */
class SoulQuestionPageResult : DataResult<PageData<SoulQuestion>>()
