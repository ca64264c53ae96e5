/*
 * Creates a new String state holding the formatted game pin read at call time; later changes to
 * the pin do not reach it.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class JoinGameContent1_formattedCode_2(private val uiEvents: JoinGameContentUIEvents) : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf(uiEvents.formattedGamePin)
}
