/*
 * Animated-visibility content for the error state. It sets the screen title, hides the software
 * keyboard when a controller exists, and shows the snack message from uiEvents in red with the
 * info icon.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.renvoria.kids.R
import app.ui.components.ShowSnackMessage
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.Modifier
internal class SnackErrorContent(
    private val screenTitle: String,
    private val keyboardController: SoftwareKeyboardController?,
    private val modifier: Modifier,
    private val uiEvents: JoinGameContentUIEvents,
    private val screenTitleState: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Assigned during composition, so screenTitleState matches screenTitle whenever this block
        // is composed.
        this.screenTitleState.value = this.screenTitle
        val controller = this.keyboardController
        if (controller != null) {
            controller.hide()
        }
        ShowSnackMessage(this.modifier, R.color.red2, this.uiEvents.snackBarErrorMessage, R.drawable.ic_info_icon)
    }
}
