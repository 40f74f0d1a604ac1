package api

import com.renrilin.pyyx.api.model.MomentsPageData
import request.DataResult

/**
 * Description This is MomentsResult
 */
class MomentsResult : DataResult<MomentsPageData>()
