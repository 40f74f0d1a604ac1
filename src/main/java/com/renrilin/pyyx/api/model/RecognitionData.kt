/*
 * Gson mapping of an avatar audit flag; isAuditPass is true only for value 1.
 */
package com.renrilin.pyyx.api.model

import com.google.gson.annotations.SerializedName

data class RecognitionData(
        @SerializedName("avatar_is_audit")
        val avatarAuditStatus: Int = 0
) {
    fun isAuditPass(): Boolean {
        return avatarAuditStatus == 1
    }
}
