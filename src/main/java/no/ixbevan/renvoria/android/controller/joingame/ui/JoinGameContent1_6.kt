/*
 * Handles an edit in the pin field. The typed text goes through removeNonDigits, and a copy of the
 * edited value with that text and the original selection is written to both the shared input state
 * and the local pin state.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.android.removeNonDigits

class JoinGameContent1_6(
    private val uiEvents: JoinGameContentUIEvents,
    private val pin: MutableState<TextFieldValue>,
) : Function1<TextFieldValue, Unit> {
    override fun invoke(userInput: TextFieldValue) {
        val nonFormattedText = userInput.text.removeNonDigits
        uiEvents.userInput.value = userInput.copy(nonFormattedText)
        pin.value = userInput.copy(nonFormattedText)
    }
}
