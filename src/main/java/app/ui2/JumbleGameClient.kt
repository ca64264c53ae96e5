package app.ui2

import android.text.TextPaint
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.game.GameSound

/**
 * What JumbleAnswersView asks of the kids jumble question while the player drags answer cards
 * (index = a card's option index, slot = a drop box's position).
 */
interface JumbleGameClient {
    fun playSound(sound: GameSound, rating: Float = 1f)
    fun setInteractive(interactive: Boolean)
    fun setDraggedAnswer(index: Int?)
    fun isValidDrop(slot: Int): Boolean
    fun canDrag(index: Int): Boolean
    fun canGrab(slot: Int): Boolean

    /** Empties the slot and gives the index of the card it held. */
    fun indexOfAnswer(slot: Int): Int

    /** Puts the card in the slot and gives its option. */
    fun combineAnswers(index: Int, slot: Int): AnswerOption
    fun formatAnswerText(option: AnswerOption, paint: TextPaint): CharSequence
    fun onAnswerSelected(slot: Int)
}
