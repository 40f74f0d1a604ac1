/*
 * Declares three parameterless callbacks for a dialog's share and save-image actions.
 */
package com.renrilin.pyyx.user.share

interface WechatAndImageDialogCallback {
    fun shareWechatFriend()
    fun shareWechatMoment()
    fun saveImage()
}
