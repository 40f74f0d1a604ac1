package api

import com.renrilin.pyyx.api.model.ImpressionMatchData
import com.renrilin.pyyx.user.api.model.PageData
import request.DataResult

/**
 * @类名 ImpressionMatchPageResult
 * @描述 印象匹配批量数据返回
 */
class ImpressionMatchPageResult : DataResult<PageData<ImpressionMatchData>>()
