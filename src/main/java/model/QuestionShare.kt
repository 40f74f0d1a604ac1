/*
 * Bundles a question, its answer list and a QR code string, read from JSON under the keys list,
 * question_data and qr_code.
 */
package model

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.api.model.SoulQuestion

data class QuestionShare(@SerializedName("list") var answers: List<SoulAnswer>?,
                         @SerializedName("question_data") var questionInfo: SoulQuestion?,
                         @SerializedName("qr_code") var qrCode: String?)
