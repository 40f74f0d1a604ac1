/*
 * Share actions, each bound to a single executor created with the constant, so its state, content
 * and listener are shared by every caller. Callers set shareContent and the listener, then doShare
 * delegates to the executor with the constant itself.
 */
package com.renrilin.pyyx.user.share

import android.app.Activity

import com.renrilin.common.PyyxLog

enum class ShareAction(val id: Int, private val shareExecutor: IShare?) {
    NONE(0, null),
    WECHAT(1, WeXinShare()),
    SHARE_PIC_TO_FRIEND(3, PictureShare(SharePlatform.WECHAT)),
    SAVE_PIC(4, PictureSave()),
    SHARE_PIC_TO_MOMENT(5, PictureShare(SharePlatform.MOMENT))
    ;

    var icon: String? = null
    var actionName: String? = null
    var shareContent: ShareContent? = null
    var shareListener: ShareListener? = null

    companion object {
        /**
         * Unknown ids, such as 2, give NONE, whose null executor makes doShare do nothing.
         */
        fun valueOf(id: Int): ShareAction = values().find { id == it.id } ?: NONE
    }

    fun withListener(listener: ShareListener): ShareAction {
        shareListener = listener
        return this
    }

    fun doShare(activity: Activity): ShareAction {
        PyyxLog.d("doShare", "ShareContent:$shareContent")
        shareExecutor?.doShare(activity, this)
        return this
    }

    fun destroy() {
        shareExecutor?.destroy()
    }
}
