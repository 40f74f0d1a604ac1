package api

import fragment.ImpressionPageData
import request.DataResult

/**
 * 加载印象列表
 */
class ImpressionPageResult : DataResult<ImpressionPageData>()
