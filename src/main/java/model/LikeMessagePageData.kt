/*
 * Extends a KtPageData page of LikeMessage items with the at_me_red_point flag, which defaults to
 * false.
 */
package model

import com.google.gson.annotations.SerializedName

data class LikeMessagePageData(
    @SerializedName("at_me_red_point")
    val showMineRedPoint: Boolean = false,
) : KtPageData<LikeMessage>()
