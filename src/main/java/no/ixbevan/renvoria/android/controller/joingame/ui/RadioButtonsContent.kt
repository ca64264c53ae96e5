package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.Composer as m_2
import androidx.compose.runtime.State as x3_2
import androidx.compose.animation.AnimatedVisibilityScope as d_2
import androidx.compose.ui.Modifier as g_2
/**
 * Forwards only onBackgroundChange from uiEvents; the other events are not used by the radio
 * group.
 */
internal class RadioButtonsContent(
    private val modifier: g_2,
    private val uiEvents: JoinGameContentUIEvents,
    private val skinState: x3_2
) : Function3<d_2, m_2, Int, Unit> {
    override fun invoke(scope: d_2, composer: m_2, changed: Int) {
        RadioButtonsGroup(this.modifier, this.uiEvents.onBackgroundChange, this.skinState, composer, 0)
    }
}
