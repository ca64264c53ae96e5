package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.platform.SoftwareKeyboardController as h4_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState as o1_2
import com.renvoria.kids.R
import app.ui.components.ShowSnackMessage
import androidx.compose.animation.AnimatedVisibilityScope as d_2
import androidx.compose.ui.Modifier as g_2
/**
 * Shows the error snack: sets the screen title, calls b on the keyboard controller if present, and
 * draws the message in red2 with an info icon.
 */
internal class SnackErrorContent(
    private val screenTitle: String,
    private val keyboardController: h4_2?,
    private val modifier: g_2,
    private val uiEvents: JoinGameContentUIEvents,
    private val screenTitleState: o1_2<String>
) {
    @Composable
    operator fun invoke(scope: d_2) {
        this.screenTitleState.value = this.screenTitle
        val controller = this.keyboardController
        if (controller != null) {
            controller.hide()
        }
        ShowSnackMessage(this.modifier, R.color.red2, this.uiEvents.snackBarErrorMessage, R.drawable.ic_info_icon)
    }
}
