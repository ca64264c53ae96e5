package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope as d_2
import androidx.compose.ui.Modifier as g_2
import kotlinx.coroutines.flow.StateFlow as m0_2
import no.ixbevan.renvoria.android.controller.WebViewControllerHelper
/**
 * Passes 64 as the changed flags to JoinLiveGameButton, with the modifier, state and listener
 * forwarded untouched.
 */
internal class JoinLiveGameContent(
    private val modifier: g_2,
    private val liveGameState: m0_2<WebViewControllerHelper.LiveGameState>,
    private val onJoinLiveGameListener: Function3<String, String, String, Unit>
) {
    @Composable
    operator fun invoke(scope: d_2) {
        JoinLiveGameButton(this.modifier, this.liveGameState, this.onJoinLiveGameListener)
    }
}
