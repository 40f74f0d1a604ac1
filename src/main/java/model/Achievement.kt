/*
 * Gson-mapped achievement entry; the JSON key "top" fills the field named position.
 */
package model

import com.google.gson.annotations.SerializedName

data class Achievement(
    @SerializedName("num")
    val num: Long=0,// 排名
    @SerializedName("content")
    val content: String?,// 成就名称
    @SerializedName("top")
    val position: Int?,// 是否top（置顶：0-默认 1-是，）
    @SerializedName("icon")
    val icon: String?,// 图标地址
)
