/*
 * Describes a Gson-parsed page of Impression items, with an optional tag, an optional person and
 * an integer QR flag.
 */
package fragment

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.user.api.model.Person

import model.KtPageData

data class ImpressionListPageData(
        @SerializedName("tag") val tag: ImpressionTag? = null,
        @SerializedName("is_show_qr") private val mShowQr: Int = 0,
        @SerializedName("person") val person: Person? = null
): KtPageData<Impression>() {
    fun isShowQr() : Boolean {
        // Only the value 1 means true. The default 0 or any other number gives false.
        return mShowQr == 1
    }
}
