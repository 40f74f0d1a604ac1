/*
 * Carries the link, text, thumbnail and mini-program path and userName that ShareManager copies
 * into web and mini-program shares.
 */
package com.renrilin.pyyx.user.share

data class ShareContent(
        var url: String?,
        var title: String?,
        var description: String?,
        var icon: String?,
        var isMiniApp: Boolean = false,
        var userName: String?,
        var path: String?,
        var weApp: String?
)
