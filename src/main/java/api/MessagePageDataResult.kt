package api

import com.renrilin.pyyx.api.model.Message
import com.renrilin.pyyx.user.api.model.PageData
import request.DataResult

/**
 * @类名 MessagePageDataResult
 * @描述 系统消息带网页内容
 */
class MessagePageDataResult : DataResult<PageData<Message>>()
