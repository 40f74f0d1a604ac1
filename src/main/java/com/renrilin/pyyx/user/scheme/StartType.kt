/*
 * The exact URI path that selects each action in SchemeManager; no other path triggers one.
 */
package com.renrilin.pyyx.user.scheme

enum class StartType(val actionPath: String) {
    PERSON_HOME_PAGE("/impression/homepage"),
    ANSWER_DETAIL("/answer/detail"),
    QUESTION_DETAIL("/answer/question/detail"),
    IMPRESSION_TAG_HOME("/impression/tag/homepage"),
    IMPRESSION_DETAIL("/impression/detail"),
    IMPRESSION_HOME("/impression/main"),
    CHAT_MESSAGE_LIST("/im/session"),
    FRIEND_LIST("/im/contact");
}
