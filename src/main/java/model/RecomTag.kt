/*
 * Holds one tag's id, title and subtitle from JSON, and is Serializable so instances can go
 * through Java serialization.
 */
package model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecomTag(@SerializedName("id") val id: Long?,
                    @SerializedName("title") val title: String?,
                    @SerializedName("sub_title") val subTitle: String?) : Serializable
