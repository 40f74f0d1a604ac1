/*
 * Builds a GET request for answer-chat share data, turning answerIds into a JSON array string with
 * a new Gson on each call. For example, [3, 5] becomes "[3,5]". A null questionId or sexType
 * passes null to addParam.
 */
package com.renrilin.pyyx.user.api

import api.ApiRequest
import api.GetRequest

import com.google.gson.Gson
import com.renrilin.pyyx.user.api.model.SexType

import model.ShareMinApplicationData

import request.DataResult

fun loadAnswerChatShareInfo(questionId: Long?, answerIds: MutableList<Long>?, sexType: SexType?): ApiRequest<DataResult<ShareMinApplicationData>> {
  return GetRequest<DataResult<ShareMinApplicationData>>(ApiUrl.ANSWER_CHAT_SHARE_INFO)
      .addParam("question_id", questionId)
      .addParam("answer_ids", Gson().toJson(answerIds))
      .addParam("sex", sexType?.value)
}
