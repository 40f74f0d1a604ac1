package api

import com.renrilin.pyyx.api.model.ImpressionCommentData
import com.renrilin.pyyx.user.api.model.PageData
import request.DataResult

/**
 * @类名 ImpressionCommentPageResult
 * @描述 印象评论PageData
 */
class ImpressionCommentPageResult : DataResult<PageData<ImpressionCommentData>>()
