/*
 * Carries a mutable flag telling whether the answer detail bottom view shows.
 */
package event

data class AnswerDetailShowBottomViewEvent(var isShow: Boolean)
