/*
 * Response type whose data is a mutable list of QuestionData, returned by getQuestionList.
 */
package com.renrilin.pyyx.setting.api

import com.renrilin.pyyx.setting.model.QuestionData
import request.DataResult

class QuestionListResult : DataResult<MutableList<QuestionData>>()
