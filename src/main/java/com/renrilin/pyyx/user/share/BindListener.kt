/*
 * Auth listener base with an empty onStart, leaving the other callbacks to subclasses.
 */
package com.renrilin.pyyx.user.share

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

abstract class BindListener : UMAuthListener {
    override fun onStart(share_media: SHARE_MEDIA?) {
    }
}
