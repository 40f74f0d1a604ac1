/*
 * Wraps ARouter field injection and route opening, by Uri or by path with one string extra, in
 * @JvmStatic methods that Java can call directly.
 */
package com.renrilin.pyyx.router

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
        ARouter.getInstance()
                .build(url)
                .withString(key, value)
                .navigation()
    }

}
