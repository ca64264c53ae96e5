package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.material.MaterialTheme as y0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState as o1_2
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import com.renvoria.kids.R
import app.ui.components.MainButton
import androidx.compose.animation.AnimatedVisibilityScope as d_2
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier as g_2
import app.ui.theme.defaultButtonColor
import androidx.compose.ui.text.font.FontWeight as a0_2
/**
 * Body of the enter button; the click handler captures the states rather than their values, so
 * each click sees up-to-date input.
 */
internal class EnterPinButtonContent(
    private val modifier: g_2,
    private val uiEvents: JoinGameContentUIEvents,
    private val formattedCodeState: o1_2<String>,
    private val pinState: o1_2<TextFieldValue>
) {
    @Composable
    operator fun invoke(scope: d_2) {
        // "Enter PIN code" is passed as a fixed string beside the localized label, so translating
        // the label does not change it.
        MainButton(
            modifier = this.modifier,
            text = stringResource(R.string.join_game_enter_button),
            textColor = y0_2.colors.onPrimary,
            fontWeight = a0_2.Bold,
            fontSize = 16.sp,
            iconRes = R.drawable.ic_chevron,
            contentDescription = "Enter PIN code",
            backgroundColor = defaultButtonColor,
            onClick = EnterPinAction(this.uiEvents, this.formattedCodeState, this.pinState)
        )
    }
}
