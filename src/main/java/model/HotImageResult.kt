/*
 * Adds the total_count field to KtPageData's paging fields; it stays 0 when absent.
 */
package model

import com.google.gson.annotations.SerializedName

/**
 * One page of the hot images found for a tag, with the total number of matches.
 */
class HotImageResult : KtPageData<HotImage>() {
    @SerializedName("total_count")
    var totalCount: Int = 0
}
