/*
 * A concrete DataResult subclass carrying a KtPageData page of TagInfo entries.
 */
package api

import com.renrilin.pyyx.api.model.tag.TagInfo
import model.KtPageData
import request.DataResult

class HotTagsPageResult : DataResult<KtPageData<TagInfo>>() {
}
