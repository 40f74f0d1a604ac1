/*
 * Holds an avatar audit status; only the value 1 counts as passed.
 */
package com.renrilin.pyyx.user.api.model

import com.google.gson.annotations.SerializedName

data class RecognitionData(

    @SerializedName("avatar_is_audit")
    val avatarAuditStatus: Int = 0

) {
    fun isAuditPass() = avatarAuditStatus == 1
}
