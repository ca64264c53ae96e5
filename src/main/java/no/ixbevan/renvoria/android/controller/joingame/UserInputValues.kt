/*
 * Data class holding a Compose TextFieldValue, empty by default, plus two flags that both default
 * to false.
 */
package no.ixbevan.renvoria.android.controller.joingame

import androidx.compose.ui.text.input.TextFieldValue

data class UserInputValues(
    val input: TextFieldValue = TextFieldValue(""),
    val isEnterButtonShown: Boolean = false,
    val snackVisibleState: Boolean = false
)
