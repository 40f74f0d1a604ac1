/*
 * Typed result wrapper whose DataResult payload is a PageData of SoulAnswerComment.
 */
package api

import com.renrilin.pyyx.api.model.SoulAnswerComment
import com.renrilin.pyyx.user.api.model.PageData

import request.DataResult

class AnswerCommentPageResult : DataResult<PageData<SoulAnswerComment>>()
