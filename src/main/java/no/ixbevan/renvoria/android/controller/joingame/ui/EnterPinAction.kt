package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState as o1_2
/**
 * Reads the current formatted code and pin from their states only when the button is clicked, so
 * the latest input is sent.
 */
internal class EnterPinAction(
    private val uiEvents: JoinGameContentUIEvents,
    private val formattedCodeState: o1_2,
    private val pinState: o1_2
) : Function0<Unit> {
    override fun invoke() {
        val formattedCode = `JoinGameContent$lambda$17$lambda$5`(this.formattedCodeState)
        val pin = `JoinGameContent$lambda$17$lambda$6`(this.pinState)
        onUserInputResultAction(formattedCode, pin.i(), this.uiEvents)
    }
}
