/*
 * Client-side photo id and name, serialized by Gson under the keys client_photo_id and
 * client_photo_name.
 */
package api

import com.google.gson.annotations.SerializedName

data class ImageAddData(@SerializedName("client_photo_id") val imageId:Long = 0L,
                        @SerializedName("client_photo_name") val imageName:String = "")
