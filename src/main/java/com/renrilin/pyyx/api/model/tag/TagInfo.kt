/*
 * Base Gson model for a tag: numeric id and optional name.
 */
package com.renrilin.pyyx.api.model.tag

import com.google.gson.annotations.SerializedName

open class TagInfo {
    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("tag_name")
    var tagName: String? = null
}
