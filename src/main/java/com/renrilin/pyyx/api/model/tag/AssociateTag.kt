/*
 * Gson model of a tag that also carries its use count.
 */
package com.renrilin.pyyx.api.model.tag

import com.google.gson.annotations.SerializedName

data class AssociateTag(
    @SerializedName("use_num")
    var useNumber: Long = 0L
): TagInfo()
