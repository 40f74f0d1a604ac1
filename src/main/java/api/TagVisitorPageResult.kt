/*
 * DataResult subclass for tag visitor pages, returned by TagApi.tagVisitors.
 */
package api

import com.renrilin.pyyx.api.model.TagVisitorsPageData

import request.DataResult

class TagVisitorPageResult : DataResult<TagVisitorsPageData>()
