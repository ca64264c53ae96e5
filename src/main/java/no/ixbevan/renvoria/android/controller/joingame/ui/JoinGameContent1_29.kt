/*
 * Shows a confetti animation that plays once over the full surface-coloured area, after clearing
 * the shared screen title and hiding the soft keyboard. Two seconds later it asks the UI events to
 * start the live game on the web with the formatted game pin. The constructor captures the
 * keyboard controller, modifier, title state and event sink. invoke is then called as composable
 * content with an animated visibility scope.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.renvoria.kids.R
import kotlinx.coroutines.delay

class JoinGameContent1_29(
    private val keyboardController: SoftwareKeyboardController?,
    private val modifier: Modifier,
    private val screenTitleState: MutableState<String>,
    private val uiEvents: JoinGameContentUIEvents,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        // This runs on every recomposition, so the shared title stays empty for as long as this
        // content is shown.
        screenTitleState.value = ""
        keyboardController?.hide()
        // The composition loads asynchronously and is null until it is ready; LottieAnimation
        // draws nothing while it is null.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.confetti))
        // With iterations = 1, progress runs once from 0 to 1 and then stays on the last frame.
        val progress by animateLottieCompositionAsState(composition, iterations = 1)

        // Only the column uses the caller-supplied modifier; the animation fills the column.
        Column(
            modifier = modifier.background(MaterialTheme.colors.surface),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LottieAnimation(
                composition = composition,
                progress = progress,
                modifier = Modifier
                    .fillMaxSize(),
            )
        }
        // Starts the live game on the web after a short wait, if a game pin is known
        LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so it starts once when this content enters composition.
            // If the content leaves before the two seconds pass, the effect is cancelled and no
            // game start is requested.
            delay(2000L)
            // A blank pin skips the call, so the confetti stays on screen and nothing else is
            // triggered from here.
            if (!uiEvents.formattedGamePin.isBlank()) {
                uiEvents.startLiveGameOnWeb(uiEvents.formattedGamePin)
            }
        }
    }
}
