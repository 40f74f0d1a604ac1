/*
 * Route paths for ARouter; by default ARouter takes the first path segment as the group, so
 * /answer/detail and /answer/answerShare fall in the answer group.
 */
package com.renrilin.common.router

object RouterUrl {

    const val main = "/main/home"
    const val web_view: String = "/main/webview/open"

    //聊天 详情页 消息二级页
    const val chat = "/message/chat"

    //印象
    const val multiImagePreview = "/impression/multiImage"

    //黑名单
    const val blacklist = "/user/blacklist"
    const val changePassWord = "/user/changePassWord"

    //他人主页
    const val personHomePage = "/person/homePage"

    //回答详情
    const val answerDetail = "/answer/detail"
    const val baseWebView = "/user/webview/base"

    //问题私信
    const val answerChatDetail = "/answer/answerChatDetail"

    const val answerShare = "/answer/answerShare"


}
