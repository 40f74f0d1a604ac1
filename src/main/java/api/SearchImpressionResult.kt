/*
 * DataResult subclass for impression tag search pages, returned by TagApi.search.
 */
package api

import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.user.api.model.SearchData

import request.DataResult

class SearchImpressionResult : DataResult<SearchData<ImpressionTag>>()
