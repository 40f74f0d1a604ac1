/*
 * Holds share payload fields read from JSON: URL, title, description, icon, user name and path.
 */
package model

import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to an empty string, so the constructor can be called with no arguments.
 */
open class ShareMinApplicationData(@SerializedName("share_url") var url: String = "",
                                   @SerializedName("title") var title: String = "",
                                   @SerializedName("desc") var description: String = "",
                                   @SerializedName("icon") var icon: String = "",
                                   @SerializedName("user_name") var userName: String = "",
                                   @SerializedName("path") var path: String = "")
