/*
 * Typed result wrapper whose DataResult payload is a PageData of SoulAnswer.
 */
package api

import com.renrilin.pyyx.user.api.model.PageData
import com.renrilin.pyyx.user.api.model.SoulAnswer

import request.DataResult

class AnswerPageResult : DataResult<PageData<SoulAnswer>>()
