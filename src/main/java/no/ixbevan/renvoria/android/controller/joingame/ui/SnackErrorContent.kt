package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.platform.SoftwareKeyboardController as h4_2
import androidx.compose.runtime.Composer as m_2
import androidx.compose.runtime.MutableState as o1_2
import com.renvoria.kids.R
import app.ui.components.SnackMessageKt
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
    private val screenTitleState: o1_2
) : Function3<d_2, m_2, Int, Unit> {
    override fun invoke(scope: d_2, composer: m_2, changed: Int) {
        `JoinGameContent$lambda$17$lambda$2`(this.screenTitleState, this.screenTitle)
        val controller = this.keyboardController
        if (controller != null) {
            controller.hide()
        }
        SnackMessageKt.SnackMessage(this.modifier, R.color.red2, this.uiEvents.snackBarErrorMessage, R.drawable.ic_info_icon, composer, 0, 0)
    }
}
