/*
 * Generic page of JSON results: page number, more-available flag and an item list left null when
 * absent.
 */
package model

import com.google.gson.annotations.SerializedName

open class KtPageData<T> {
    @SerializedName("page")
    var currentPage: Int = 0

    @SerializedName("has_more")
    var hasMore: Boolean = false

    @SerializedName("list")
    var list: List<T>? = null

    /**
     * Both 0 and 1 count as first, so a missing page field (default 0) is first.
     */
    fun isFirstPage(): Boolean = currentPage == 1 || currentPage == 0

}
