/*
 * DataResult subclass for suggested tags, returned by TagApi.createRecommendTagsRequest.
 */
package api

import com.renrilin.pyyx.api.model.TagList

import request.DataResult

class TagListResult : DataResult<TagList>()
