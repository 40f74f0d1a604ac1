package model

import com.google.gson.annotations.SerializedName

/**
 * 每日一问
 */
open class AnswerQrCode(
    /**
     * 二维码地址
     */
    @SerializedName("qr_code")
    var qrCode: String?
)
