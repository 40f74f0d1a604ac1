/*
 * Implemented by a caller to open the in-app pages that scheme links point at. There is one method
 * per StartType; each receives the link's query parameters and returns whether it handled the
 * link. start maps the type to the matching method. When the result is false, SchemeManager logs a
 * failure and sends the URI to Router.goUri.
 */
package com.renrilin.pyyx.user.scheme

interface StartAction {

    fun startPersonHome(params: Map<String, String>): Boolean

    fun startAnswerDetail(params: Map<String, String>): Boolean

    fun startQuestionDetail(params: Map<String, String>): Boolean

    fun startImpressionTagHome(params: Map<String, String>): Boolean

    fun startImpressionDetail(params: Map<String, String>): Boolean

    fun startImpressionHome(params: Map<String, String>): Boolean

    fun startChatMessageList(params: Map<String, String>): Boolean

    fun startFriendList(params: Map<String, String>): Boolean

    /**
     * A null type, meaning the path matched no StartType, returns false.
     */
    fun start(type: StartType?, params: Map<String, String>): Boolean {
        return when (type) {
            StartType.PERSON_HOME_PAGE -> {
                startPersonHome(params)
            }
            StartType.QUESTION_DETAIL -> {
                startQuestionDetail(params)
            }
            StartType.ANSWER_DETAIL -> {
                startAnswerDetail(params)
            }
            StartType.IMPRESSION_TAG_HOME -> {
                startImpressionTagHome(params)
            }
            StartType.IMPRESSION_DETAIL -> {
                startImpressionDetail(params)
            }
            StartType.IMPRESSION_HOME -> {
                startImpressionHome(params)
            }
            StartType.CHAT_MESSAGE_LIST -> {
                startChatMessageList(params)
            }
            StartType.FRIEND_LIST -> {
                startFriendList(params)
            }
            else -> false
        }
    }
}
