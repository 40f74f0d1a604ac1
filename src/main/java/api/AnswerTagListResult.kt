/*
 * Typed result wrapper whose DataResult payload is a ListData of AnswerTag.
 */
package api

import com.renrilin.common.model.AnswerTag
import com.brivivan.data.model.ListData

import request.DataResult

class AnswerTagListResult : DataResult<ListData<AnswerTag>>()
