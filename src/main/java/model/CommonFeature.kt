package model

import com.google.gson.annotations.SerializedName
import com.renrilin.common.model.AnswerTag

/**
 * 三级皆全类型：
 *
 * 1. 含有内容
 * 2. 图片
 * 3. 共同印象
 */
data class CommonFeature(
    @SerializedName("content_id")
    val id: Long = -1,
    @SerializedName("content_type")
    val type: Int = 0,
    @SerializedName("title")
    val title: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("tags")
    var tags: String?,
    @SerializedName("tag_tree_ids")
    val answerTags: List<AnswerTag>?,
    @SerializedName("images")
    val images: List<String>
)
