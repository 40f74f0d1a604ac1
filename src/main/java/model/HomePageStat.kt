/*
 * Holds JSON page statistics bound by @SerializedName: counters are mutable Longs, flags are
 * Booleans except is_show_qr, which arrives as an Int.
 */
package model

import com.google.gson.annotations.SerializedName

data class HomePageStat(
    @SerializedName("same")
    val hasSame: Boolean = false,
    @SerializedName("is_mine")
    val isMe: Boolean = false,
    @SerializedName("anonymous")
    val anonymous: Boolean = false,
    @SerializedName("total_num")
    var totalNum: Long = 0,
    @SerializedName("zan_count")
    var zanCount: Long = 0,
    @SerializedName("all_question_count")
    var allAchiCount: Long = 0,
    @SerializedName("is_show_qr")
    var canShare: Int = 0,
    @SerializedName("level_id")
    val level: Int = 0
)
