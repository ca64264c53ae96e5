/*
 * Draws the bold Enter button, with the chevron icon and the theme's onPrimary text colour, as the
 * content of an animated-visibility block. Pressing it runs EnterPinAction over the same uiEvents
 * and state holders, so the submitted code and pin are whatever those states hold at the moment of
 * the click.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import com.renvoria.kids.R
import app.ui.components.MainButton
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import app.ui.theme.defaultButtonColor
import androidx.compose.ui.text.font.FontWeight
internal class EnterPinButtonContent(
    private val modifier: Modifier,
    private val uiEvents: JoinGameContentUIEvents,
    private val formattedCodeState: MutableState<String>,
    private val pinState: MutableState<TextFieldValue>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A new EnterPinAction is built on each composition, and because it reads the states only
        // when invoked, no old value is captured.
        MainButton(
            modifier = this.modifier,
            text = stringResource(R.string.join_game_enter_button),
            textColor = MaterialTheme.colors.onPrimary,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            iconRes = R.drawable.ic_chevron,
            contentDescription = "Enter PIN code",
            backgroundColor = defaultButtonColor,
            onClick = EnterPinAction(this.uiEvents, this.formattedCodeState, this.pinState)
        )
    }
}
