package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.platform.SoftwareKeyboardController as h4_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState as o1_2
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvoria.kids.R
import app.ui.components.RenvoriaLoaderKt
import androidx.compose.animation.AnimatedVisibilityScope as d_2
import androidx.compose.ui.Modifier as g_2
/**
 * Shown while connecting: sets the connecting title, hides the keyboard when a controller
 * exists, then draws a logo and loader column.
 */
internal class ConnectingContent(
    private val keyboardController: h4_2?,
    private val screenTitleState: o1_2<String>,
    private val modifier: g_2
) {
    /**
     * The title is written into shared state on every run of this body, overwriting whatever title
     * was there before.
     */
    @Composable
    operator fun invoke(scope: d_2) {
        this.screenTitleState.value = stringResource(R.string.join_game_connecting_title)
        val controller = this.keyboardController
        if (controller != null) {
            controller.hide()
        }
        // Column holding the logo and the loader
        Column(
            g_2,
            verticalArrangement = Arrangement.spacedBy(80.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo takes 70% of the width.
            Image(
                painterResource(R.drawable.ic_renvoria_logo),
                null,
                modifier.fillMaxWidth(0.7f),
                Alignment.Center,
                colorFilter = ColorFilter.tint(Color.White)
            )
            RenvoriaLoaderKt.RenvoriaLoader(modifier, currentComposer, 0, 0)
        }
    }
}
