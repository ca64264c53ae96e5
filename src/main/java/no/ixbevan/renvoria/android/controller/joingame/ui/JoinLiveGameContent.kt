/*
 * Animated-visibility content that draws JoinLiveGameButton with the given modifier, live game
 * state flow and listener. The three-string listener is passed on as is, and nothing here reads
 * the flow.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.StateFlow
import no.ixbevan.renvoria.android.controller.WebViewControllerHelper
internal class JoinLiveGameContent(
    private val modifier: Modifier,
    private val liveGameState: StateFlow<WebViewControllerHelper.LiveGameState>,
    private val onJoinLiveGameListener: Function3<String, String, String, Unit>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        JoinLiveGameButton(this.modifier, this.liveGameState, this.onJoinLiveGameListener)
    }
}
