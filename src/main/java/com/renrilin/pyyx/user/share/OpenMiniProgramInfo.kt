/*
 * Gson-mapped holder for mini-program launch data, with JSON keys pinned by SerializedName and
 * every field nullable.
 */
package com.renrilin.pyyx.user.share

import com.google.gson.annotations.SerializedName

data class OpenMiniProgramInfo(
        @SerializedName("userName")
        var userName: String?,
        @SerializedName("miniprogramType")
        var miniprogramType: Int?,
        @SerializedName("path")
        var path: String?
) {
}
