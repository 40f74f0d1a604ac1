/*
 * Holds a page of Impression items, read by Gson, plus a wechat_bind flag that defaults to false.
 */
package fragment

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.Impression
import model.KtPageData

data class FriendImpressionKtPageData(
        @SerializedName("wechat_bind")
        private val mWechatBind:Boolean = false
): KtPageData<Impression>()
