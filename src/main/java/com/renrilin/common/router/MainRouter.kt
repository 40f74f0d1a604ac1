/*
 * Opens the main screen, either by plain navigation or from a context with an optional deep-link
 * Uri and a callback that runs once the screen is reached.
 */
package com.renrilin.common.router

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 打开主页
 */
fun goMainPage() {
    ARouter.getInstance().build(RouterUrl.main).navigation()
}

fun goMainPage(context: Context, uri: Uri?, finishCallback: (() -> Unit)?) {
    val postcard = ARouter.getInstance().build(RouterUrl.main)
    if (uri != null) {
        postcard.setUri(uri)
    }
    postcard.navigation(context, object : NavigationCallback {
        override fun onFound(postcard: Postcard?) {}
        override fun onLost(postcard: Postcard?) {}
        // Only arrival runs finishCallback, so the caller gets no callback when the route is lost
        // or interrupted.
        override fun onArrival(postcard: Postcard?) {
            finishCallback?.invoke()
        }

        override fun onInterrupt(postcard: Postcard?) {}
    })
}
