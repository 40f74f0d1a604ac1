/*
 * Carries an optional SoulAnswer, null by default, for an answer state change.
 */
package event

import com.renrilin.pyyx.user.api.model.SoulAnswer

data class AnswerStateChangeEvent(var soulAnswer: SoulAnswer? = null)
