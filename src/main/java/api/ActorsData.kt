/*
 * Gson-mapped actor entry with a nullable name and an image read from "img".
 */
package api

import com.google.gson.annotations.SerializedName

data class ActorsData(
        @SerializedName("name")
        val name: String?,
        @SerializedName("img")
        val image: String?
)
