package app.kids.factories2

import no.ixbevan.renvoria.android.data.entities.AnswerOption

/**
 * An answer given on a kids question view: a tapped answer button, the option under a dropped pin,
 * or the order of a jumble.
 */
sealed class AnswerIndex {
    data class Selected(val index: Int) : AnswerIndex()
    data class Index(val index: Int) : AnswerIndex()
    data class Ordered(val answerOptions: List<AnswerOption>) : AnswerIndex()
}
