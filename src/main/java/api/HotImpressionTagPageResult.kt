package api

import com.renrilin.pyyx.api.model.ImpressionTag
import com.renrilin.pyyx.api.model.PageData

import request.DataResult

/**
 * A concrete subclass keeps the PageData<ImpressionTag> type argument for ::class.java.
 */
class HotImpressionTagPageResult : DataResult<PageData<ImpressionTag>>()
