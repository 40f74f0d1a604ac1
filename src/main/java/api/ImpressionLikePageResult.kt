package api

import com.renrilin.pyyx.api.model.ImpressionLikeData
import com.renrilin.pyyx.user.api.model.PageData
import request.DataResult

/**
 * @类名 ImpressionLikePageResult
 * @描述 印象被喜欢列表批量数据返回
 */
class ImpressionLikePageResult: DataResult<PageData<ImpressionLikeData>>()
