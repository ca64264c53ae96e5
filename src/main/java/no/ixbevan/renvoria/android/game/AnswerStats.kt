/*
 * Pairs an answer option with its percent share and a highlight flag.
 */
package no.ixbevan.renvoria.android.game

import no.ixbevan.renvoria.android.data.entities.AnswerOption

data class AnswerStats @JvmOverloads constructor(
    val percent: Int,
    val highlighted: Boolean,
    val answerOption: AnswerOption = AnswerOption(-1, "")
)
