/*
 * Shared extra-key names for routed screens; sender and receiver must use the same constant, as
 * goChatPage does with KEY_CHAT_ID and goBaseWebviewPage does with KEY_URL and KEY_TITLE.
 */
package com.renrilin.common.router

object RouterKey {
    const val KEY_URL = "url"
    const val KEY_CHAT_ID = "chat_id"
    const val KEY_PERSON = "person"
    const val KEY_TITLE = "title"
    const val KEY_ID = "id"
    const val KEY_DATA = "data"
    const val KEY_IMPRESSION = "impression"
    const val KEY_MESSAGE = "message"
    const val KEY_MESSAGE_ID = "message_id"
    const val KEY_NAME = "name"
    const val KEY_POSITION = "position"
    const val KEY_PARAM1 = "param1"
    const val KEY_PARAM2 = "param2"
    const val KEY_PARAM3 = "param3"
    const val KEY_PARAM4 = "param4"
    const val KEY_PARAM5 = "param5"
    const val KEY_ANSER = "answer"

}
