/*
 * Holds a string constant used as a statistics event name.
 */
package com.renrilin.pyyx.user.statistics

const val EVENT_ANSWER_CHAT_SHARE_WECHAT = "card_share"
