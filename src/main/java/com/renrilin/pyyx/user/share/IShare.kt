/*
 * Share executor contract; destroy has an empty default, so overriding it is optional.
 */
package com.renrilin.pyyx.user.share

import android.app.Activity

interface IShare {
    fun doShare(activity: Activity, action: ShareAction)

    fun destroy() {}
}
