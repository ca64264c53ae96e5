/*
 * Builds the initial pin field state. A blank formatted code falls back to the user's current
 * input value; otherwise the formatted code becomes the field text.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

class JoinGameContent1_pin_2(
    private val uiEvents: JoinGameContentUIEvents,
    private val formattedCode: MutableState<String>,
) : Function0<MutableState<TextFieldValue>> {
    override fun invoke(): MutableState<TextFieldValue> =
        mutableStateOf(
            if (formattedCode.value.isBlank()) {
                uiEvents.userInput.value
            } else {
                // TextFieldValue(text) uses its default collapsed selection at index 0, so the
                // cursor starts before the first character.
                TextFieldValue(formattedCode.value)
            },
        )
}
