/*
 * Holds the avatar recognition audit status read from JSON, with a check for whether it passed.
 */
package com.brivivan.data.model

import com.google.gson.annotations.SerializedName

/**
 * 头像人脸识别认证状态
 *
 * @param avatarAuditStatus 头像审核状态: 1 表示通过
 */
data class RecognitionData(@SerializedName("avatar_is_audit") val avatarAuditStatus: Int = 0) {
    val isAuditPass: Boolean get() = avatarAuditStatus == 1
}
