/*
 * Shows a single web page in a WebView. The route path is resolved by ARouter, and the url and
 * title come from the route's extras. Injection fills both fields before the title is set and the
 * page is loaded.
 */
package com.renrilin.pyyx.user.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.common.isDebug
import com.renrilin.common.router.Router
import com.renrilin.pyyx.user.R

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.layout_webview.*

@Route(path = "/user/webview/base")
class WebViewActivity : ActionBarActivity() {

    @Autowired(name = "url", required = true)
    @JvmField
    var url = ""

    @Autowired(name = "title", required = false)
    @JvmField
    var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_webview)
        // Must run before setTitle and loadUrl, which read title and url; until then both fields
        // hold their empty defaults.
        Router.inject(this)
        setTitle(title)
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            allowFileAccess = true
            loadWithOverviewMode = true
            // Every load goes to the network and never uses the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        // Remote debugging of page contents is switched on only in debug builds, and only from
        // KitKat on, since that static method first exists there.
        if (isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        webView.loadUrl(url)
    }
}
