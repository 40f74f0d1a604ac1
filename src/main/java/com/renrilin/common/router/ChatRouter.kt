/*
 * Opens the chat screen, passing the chat id under RouterKey.KEY_CHAT_ID.
 */
package com.renrilin.common.router

import com.alibaba.android.arouter.launcher.ARouter

fun goChatPage(chatId:Long)
{
    ARouter.getInstance().build(RouterUrl.chat).withLong(RouterKey.KEY_CHAT_ID,chatId).navigation()
}
