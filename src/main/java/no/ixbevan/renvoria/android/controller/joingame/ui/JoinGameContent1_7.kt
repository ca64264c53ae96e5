/*
 * Submit action for the pin field. At call time it reads the current formatted code and the pin
 * text, then passes both, with the UI events, to onUserInputResultAction.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class JoinGameContent1_7(
    private val uiEvents: JoinGameContentUIEvents,
    private val formattedCode: MutableState<String>,
    private val pin: MutableState<TextFieldValue>,
) : Function0<Unit> {
    override fun invoke() {
        onUserInputResultAction(formattedCode.value, pin.value.text, uiEvents)
    }
}
