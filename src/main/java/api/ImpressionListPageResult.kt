package api

import fragment.ImpressionListPageData
import request.DataResult

/**
 * 用户印象列表页
 */
class ImpressionListPageResult : DataResult<ImpressionListPageData>()
