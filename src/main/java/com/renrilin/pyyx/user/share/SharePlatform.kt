/*
 * Pairs each app-side platform name with the Umeng SHARE_MEDIA value that ShareManager shares to.
 */
package com.renrilin.pyyx.user.share

import com.umeng.socialize.bean.SHARE_MEDIA

enum class SharePlatform(val platformName: String, val umPlatform: SHARE_MEDIA) {
    WECHAT("wechat_friend", SHARE_MEDIA.WEIXIN),
    MOMENT("wechat_moment", SHARE_MEDIA.WEIXIN_CIRCLE)
}
