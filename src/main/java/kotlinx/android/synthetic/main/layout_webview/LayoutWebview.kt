package kotlinx.android.synthetic.main.layout_webview

import android.app.Activity
import android.webkit.WebView
import com.renrilin.pyyx.R

// The views of layout_webview as kotlin-android-extensions gives them to an activity.

val Activity.webView: WebView
    get() = findViewById(R.id.webView)!!
