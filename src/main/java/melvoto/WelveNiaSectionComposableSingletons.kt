/*
 * Holds a single reusable composable lambda that draws a LearningApp's icon in a padded card with
 * 2dp elevation. The icon is a 48dp image over a palette colour background.
 */
package melvoto

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

internal object WelveNiaSectionComposableSingletons {
    /**
     * Being an object property, this is one lambda instance shared by every caller.
     */
    val lambda1: @Composable (LearningApp) -> Unit = { app ->
        Card(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 8.dp),
            elevation = 2.dp
        ) {
            // The app's analyticsName also serves as the image's content description for
            // accessibility services.
            Image(
                painter = painterResource(app.appIcon),
                contentDescription = app.analyticsName,
                modifier = Modifier
                    .size(48.dp)
                    .background(AppColors.paletteColor01()),
            )
        }
    }
}
