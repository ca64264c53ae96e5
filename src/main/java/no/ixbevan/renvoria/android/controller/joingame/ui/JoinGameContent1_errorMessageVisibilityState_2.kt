/*
 * Creates a new Boolean state holding the snackbar visibility at call time; later changes to the
 * source state do not reach it.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class JoinGameContent1_errorMessageVisibilityState_2(private val uiEvents: JoinGameContentUIEvents) : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(uiEvents.snackBarVisibleState.value)
}
