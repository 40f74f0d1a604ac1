/*
 * Gson-mapped result carrying a nullable photo id and hash.
 */
package model

import com.google.gson.annotations.SerializedName

data class ImageWordResult(
    @SerializedName("client_photo_id")
    var imageId: Long?,
    @SerializedName("photo_hash")
    var imageHash: String?
)
