/*
 * Shows a horizontal bar with an icon, then an 8dp gap, then the text, centred on the given
 * background with 16dp padding. It appears and disappears with AnimatedVisibility as show changes.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The bar that tells a child an answer was taken: the icon and the feedback text on the given
 * colour, shown only while [show] is true.
 */
@Composable
fun AnswerFeedback(
    modifier: Modifier,
    show: Boolean,
    text: String,
    @DrawableRes iconResId: Int,
    backgroundColor: Color,
) {
    // Uses AnimatedVisibility's default enter and exit animations. Once the exit animation ends,
    // the bar leaves the composition and takes no space.
    AnimatedVisibility(visible = show, modifier = modifier) {
        Row(
            modifier = Modifier.background(backgroundColor).padding(16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative and has no content description, so the text carries the
            // meaning for accessibility.
            Image(painter = painterResource(iconResId), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            // The text is always white, so the background colour passed in needs to contrast with
            // white.
            Text(text = text, color = Color.White, style = MaterialTheme.typography.h6)
        }
    }
}
