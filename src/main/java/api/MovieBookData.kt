package api

import com.google.gson.annotations.SerializedName

/**
 * @描述 读书电影数据
 */
data class MovieBookData(
    @SerializedName("id") val id: Long?,
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("actors") val actorsList: List<ActorsData>?,
    @SerializedName("detailed_desc") val detailDesc: String?,
    @SerializedName("rate") val rate: Float?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("desc") val desc: String?
)
