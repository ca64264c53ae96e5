/*
 * Creates a new String state initialised with the screen title given at construction.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class JoinGameContent1_screenTitleState_2_1(private val screenTitle: String) : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf(screenTitle)
}
