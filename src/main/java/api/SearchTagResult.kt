/*
 * DataResult subclass for tag name matches, returned by TagApi.createTagSearchRequest.
 */
package api

import com.renrilin.pyyx.api.model.tag.search.TagSearchResult

import request.DataResult

class SearchTagResult : DataResult<TagSearchResult>()
