package api

import com.renrilin.pyyx.api.model.RecommendPageData

import request.DataResult

/**
 * A concrete subclass keeps the RecommendPageData type argument for ::class.java.
 */
class RecommendPageResult : DataResult<RecommendPageData>()
