/*
 * Shares an action's content through ShareManager, using shareMinProgram when isMiniApp is set and
 * shareWechat otherwise; null content does nothing.
 */
package com.renrilin.pyyx.user.share

import android.app.Activity

class WeXinShare : IShare {

    override fun doShare(activity: Activity, action: ShareAction) {
        action.shareContent?.apply {
            if (isMiniApp) {
                ShareManager.shareMinProgram(activity, this, action.shareListener)
            } else {
                ShareManager.shareWechat(activity, this, action.shareListener)
            }
        }
    }

}
