/*
 * Routes a link string to an in-app page. http and https links open the web view route with the
 * link passed as "url". pyyx links are parsed into a SchemeData, their path is matched against
 * StartType, and the result goes to the caller's StartAction. When the StartAction returns false,
 * Router.goUri handles the URI instead. The boolean result tells the caller whether the link was
 * taken.
 */
package com.renrilin.pyyx.user.scheme

import android.net.Uri
import com.renrilin.common.PyyxLog
import com.renrilin.common.router.Router

object SchemeManager {
    /**
     * Passed as the second argument to PyyxLog.e when a start action fails.
     */
    const val keyScheme = "com/renrilin/pyyx/user/scheme"

    private const val scheme = "pyyx"

    fun schemeAction(schemeUri: String?, startAction: StartAction): Boolean {
        if (schemeUri != null) {
            if (checkHttp(schemeUri)) {
                Router.goUrl("/main/webview/open", "url", schemeUri)
                return true
            } else {
                val uri = Uri.parse(schemeUri)
                if (checkPyyxSchemeUri(uri)) {
                    if (!startAction(uri, startAction)) {
                        Router.goUri(uri)
                    }
                    return true
                }
            }
        }
        return false
    }

    private fun checkHttp(url: String): Boolean {
        return url.startsWith("http:") || url.startsWith("https:")
    }

    /**
     * Skips the http check: any non-empty string is parsed and navigated, through startAction or
     * Router.goUri, whatever its scheme. The return value only reports whether the scheme was
     * pyyx.
     */
    fun schemeWebAction(schemeUri: String?, startAction: StartAction): Boolean {
        if (schemeUri.isNullOrEmpty()) {
            return false
        }

        val uri = Uri.parse(schemeUri)
        if (!startAction(uri, startAction)) {
            Router.goUri(uri)
        }

        return checkPyyxSchemeUri(uri)
    }

    /**
     * An unmatched path gives a null type, which StartAction.start answers with false. That result
     * is logged and the caller falls back to Router.goUri.
     */
    private fun startAction(uri: Uri?, startAction: StartAction): Boolean {
        uri?.apply {
            val data = parserSchemeUri(this)
            val start = startAction.start(toSchemeActionType(data.actionPath), data.params)
            if(!start){
                PyyxLog.e("SchemeManager", keyScheme, "com.renrilin.pyyx.user.scheme action fail= $data")
            }
            return start
        }
        return false
    }

    private fun checkPyyxSchemeUri(uri: Uri): Boolean {
        return scheme == uri.scheme
    }

    private fun parserSchemeUri(uri: Uri): SchemeData {
        val map = parserUrlParamMap(uri)
        return SchemeData(uri.scheme, uri.host, uri.path, map)
    }

    /**
     * Maps each query name to its decoded value; for a repeated name, getQueryParameter yields the
     * first value.
     */
    private fun parserUrlParamMap(uri: Uri): Map<String, String> {
        val paramNames = uri.queryParameterNames
        val map = hashMapOf<String, String>()
        paramNames.forEach { name ->
            val param = uri.getQueryParameter(name)
            map[name] = param!!
        }
        return map
    }

    /**
     * Exact, case-sensitive comparison, so "/answer/detail/" with a trailing slash yields null.
     */
    private fun toSchemeActionType(actionPath: String?): StartType? {
        StartType.values().forEach {
            if (actionPath == it.actionPath) {
                return it
            }
        }
        return null
    }
}
