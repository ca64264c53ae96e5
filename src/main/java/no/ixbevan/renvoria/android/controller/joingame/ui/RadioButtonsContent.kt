package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State as x3_2
import androidx.compose.animation.AnimatedVisibilityScope as d_2
import androidx.compose.ui.Modifier as g_2
import app.skin2.SkinData
/**
 * Forwards only onBackgroundChange from uiEvents; the other events are not used by the radio
 * group.
 */
internal class RadioButtonsContent(
    private val modifier: g_2,
    private val uiEvents: JoinGameContentUIEvents,
    private val skinState: x3_2<SkinData?>
) {
    @Composable
    operator fun invoke(scope: d_2) {
        RadioButtonsGroup(this.modifier, this.uiEvents.onBackgroundChange, this.skinState)
    }
}
