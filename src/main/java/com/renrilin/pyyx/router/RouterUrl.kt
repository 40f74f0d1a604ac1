/*
 * Holds the route paths used for navigation; each one has to match the path on a destination's
 * @Route annotation to open anything.
 */
package com.renrilin.pyyx.router

object RouterUrl {
    /**
     * 回答聊天详情页
     */
    const val answerChatDetail = "/answer/answerChatDetail"

    /**
     * 回答详情页
     */
    const val answerDetail = "/answer/detail"

    /**
     * 回答分享页
     */
    const val answerShare = "/answer/answerShare"

    const val web_view = "/webview/open"

    const val praisePraise = "/discovery/zanzan"
}
