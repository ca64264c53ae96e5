/*
 * Click handler that reads the formatted code and the pin text from their states when clicked, not
 * when constructed. It passes both, together with uiEvents, to onUserInputResultAction.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
internal class EnterPinAction(
    private val uiEvents: JoinGameContentUIEvents,
    private val formattedCodeState: MutableState<String>,
    private val pinState: MutableState<TextFieldValue>
) : Function0<Unit> {
    override fun invoke() {
        val formattedCode = this.formattedCodeState.value
        val pin = this.pinState.value
        onUserInputResultAction(formattedCode, pin.text, this.uiEvents)
    }
}
