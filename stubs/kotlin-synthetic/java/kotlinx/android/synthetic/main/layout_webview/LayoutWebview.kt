// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout layout_webview.

package kotlinx.android.synthetic.main.layout_webview

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

/**
 * Throws on a missing view; the plugin's property gives null.
 */
inline val Activity.webView: android.webkit.WebView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.webkit.WebView>(window.decorView, R.id.webView)!!

inline val Fragment.webView: android.webkit.WebView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.webkit.WebView>(view!!, R.id.webView)!!
