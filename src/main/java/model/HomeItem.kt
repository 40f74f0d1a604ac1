/*
 * Holds one JSON record whose wire names are bound by @SerializedName, keeping is_anonymous and
 * self_visible as raw Int flags while can_edit is a Boolean; getType turns the numeric type into a
 * HomeItemType.
 */
package model

import com.google.gson.annotations.SerializedName

/**
 * Only id and title are var, so they alone can be reassigned after parsing.
 */
data class HomeItem(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("object_id")
    val objId: Long = 0,
    @SerializedName("num")
    val num: Int = 0,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("is_anonymous")
    val anonymous: Int = 0,
    @SerializedName("self_visible")
    val `private`: Int = 0,
    @SerializedName("can_edit")
    val canEdit: Boolean = true,

    @SerializedName("title")
    var title: String?,
    @SerializedName("image")
    val image: String?
) {
    // Resolves the raw type id; unknown ids map to NONE
    fun getType(): HomeItemType = HomeItemType.valueOf(type)
}
