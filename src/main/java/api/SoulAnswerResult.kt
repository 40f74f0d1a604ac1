package api

import com.renrilin.pyyx.user.api.model.SoulAnswer

import request.DataResult

/**
 * 题目回答返回结果
 */
class SoulAnswerResult : DataResult<SoulAnswer>()
