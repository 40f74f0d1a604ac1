package model

import com.google.gson.annotations.SerializedName

/**
 * One praise group of the signed-in user (PraisePraiseApi.getPraiseList); zanCount is the praises they got in it.
 */
class PraiseGroup(
        @SerializedName("group_id")
        val groupId: String = "",
        @SerializedName("group_name")
        val groupName: String = "",
        @SerializedName("zan_count")
        val zanCount: Int = 0
)
