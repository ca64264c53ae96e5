package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.Composer as m_2
import androidx.compose.animation.AnimatedVisibilityScope as d_2
import androidx.compose.ui.Modifier as g_2
import kotlinx.coroutines.flow.StateFlow as m0_2
/**
 * Passes 64 as the changed flags to JoinLiveGameButton, with the modifier, state and listener
 * forwarded untouched.
 */
internal class JoinLiveGameContent(
    private val modifier: g_2,
    private val liveGameState: m0_2,
    private val onJoinLiveGameListener: Function3<*, *, *, Unit>
) : Function3<d_2, m_2, Int, Unit> {
    override fun invoke(scope: d_2, composer: m_2, changed: Int) {
        JoinLiveGameButton(this.modifier, this.liveGameState, this.onJoinLiveGameListener, composer, 64)
    }
}
