package api

import com.renrilin.pyyx.api.model.ImpressionListPageData
import request.DataResult

/**
 * 标签印象列表页
 */
class TagImpressionListPageResult : DataResult<ImpressionListPageData>()
