/*
 * Gson-mapped record pairing a tag and image URL with an impression id.
 */
package model

import com.google.gson.annotations.SerializedName

data class HotImage(
    @SerializedName("tag")
    var tag: String,
    @SerializedName("img_url")
    var imageUrl: String,
    @SerializedName("imp_id")
    var impressionId: Long
)
