/*
 * Draws a square-cornered bar filled from a colour resource, with an icon and a message side by
 * side, vertically centred and spaced 16dp apart. Callers pass resource IDs for the background and
 * the icon, not resolved values.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.renvoria.kids.R
import theme.snackIconColor

@Composable
fun ShowSnackMessage(
    modifier: Modifier = Modifier,
    backgroundColorRes: Int,
    message: String,
    iconRes: Int
) {
    Surface(
        shape = RectangleShape,
        color = colorResource(backgroundColorRes)
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With contentDescription set to null, accessibility services skip the icon and read
            // only the message.
            Icon(painter = painterResource(iconRes), contentDescription = null, tint = snackIconColor)
            // The modifier parameter is applied to this Text, not to the Surface, so callers size
            // or pad the message rather than the whole bar.
            Text(
                text = message,
                modifier = modifier,
                style = MaterialTheme.typography.caption.copy(color = colorResource(R.color.snack_message_text))
            )
        }
    }
}
