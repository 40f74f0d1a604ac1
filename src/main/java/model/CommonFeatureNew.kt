/*
 * A shared-feature group with label, tags, content type and count, holding pages of CommonFeature
 * items through KtPageData.
 */
package model

import com.google.gson.annotations.SerializedName

data class CommonFeatureNew(
    @SerializedName("content_id")
    val id: Long = 0,
    @SerializedName("label")
    val label: String = "",
    @SerializedName("tags")
    val tags: MutableList<String>? = null,
    @SerializedName("content_type")
    val contentType: Int = 0,
    @SerializedName("num")
    val number: Int = 0
) : KtPageData<CommonFeature>() {
    /**
     * Linear scan of the enum constants; with the default contentType 0, no constant matches and
     * null is returned.
     */
    fun getCommonContentType(): CommonContentType? {
        for (type in CommonContentType.values()) {
            if (type.type == contentType) {
                return type
            }
        }
        return null
    }
}
