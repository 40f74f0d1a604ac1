/*
 * Pairs a SoulAnswer with a flag saying whether it is a bingo.
 */
package viewmodel.question

import com.renrilin.pyyx.user.api.model.SoulAnswer

data class AnswerBingo(val answer: SoulAnswer, val isBingo: Boolean)
