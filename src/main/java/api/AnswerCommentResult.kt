/*
 * Open result wrapper whose DataResult payload is one SoulAnswerComment; subclasses may extend it.
 */
package api

import com.renrilin.pyyx.api.model.SoulAnswerComment

import request.DataResult

open class AnswerCommentResult : DataResult<SoulAnswerComment>()
