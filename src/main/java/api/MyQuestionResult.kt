package api

import com.renrilin.pyyx.api.model.MyQuestionData
import request.DataResult

/**
 * @类名 MyQuestionResult
 * @描述 我的好友问题返回值
 */
class MyQuestionResult : DataResult<MyQuestionData>()
