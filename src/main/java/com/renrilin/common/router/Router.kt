/*
 * Thin static wrappers over ARouter for injecting routed fields, navigating to a Uri, and
 * navigating to a path with one string extra.
 */
package com.renrilin.common.router

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter

object Router {
    @JvmStatic
    fun inject(obj: Any) {
        ARouter.getInstance().inject(obj)
    }

    @JvmStatic
    fun goUri(uri: Uri) {
        ARouter.getInstance().build(uri).navigation()
    }

    @JvmStatic
    fun goUrl(url: String, key: String, value: String) {
        ARouter.getInstance().build(url).withString(key, value).navigation()
    }
}
