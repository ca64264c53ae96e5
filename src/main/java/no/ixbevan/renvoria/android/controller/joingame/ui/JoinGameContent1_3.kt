/*
 * Receives a pin result string and launches a coroutine on the given scope that waits one second
 * and then forwards the result to onPinResultReceived. Cancelling the scope drops any pending
 * result.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JoinGameContent1_3(private val coroutineScope: CoroutineScope, private val uiEvents: JoinGameContentUIEvents) : Function1<String, Unit> {
    override fun invoke(result: String) {
        coroutineScope.launch {
            delay(1000L)
            uiEvents.onPinResultReceived(result)
        }
    }
}
