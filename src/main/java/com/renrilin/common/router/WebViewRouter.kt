/*
 * Opens the base web view with a url and a title; greenChannel makes this navigation skip
 * interceptors.
 */
package com.renrilin.common.router

import com.alibaba.android.arouter.launcher.ARouter

fun goBaseWebviewPage(url: String, title: String) {
    ARouter.getInstance().build(RouterUrl.baseWebView).greenChannel().withString(RouterKey.KEY_URL, url)
        .withString(RouterKey.KEY_TITLE, title).navigation()
}
