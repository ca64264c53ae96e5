/*
 * Animated-visibility content that draws RadioButtonsGroup. Only the onBackgroundChange callback
 * from uiEvents is passed, together with the skin state and the modifier.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.Modifier
import app.skin2.SkinData
internal class RadioButtonsContent(
    private val modifier: Modifier,
    private val uiEvents: JoinGameContentUIEvents,
    private val skinState: State<SkinData?>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        RadioButtonsGroup(this.modifier, this.uiEvents.onBackgroundChange, this.skinState)
    }
}
