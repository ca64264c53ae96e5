package no.ixbevan.renvoria.android.controller.joingame.ui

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import colors.snackBackgroundColor
import com.renvoria.kids.R

/**
 * Displays an error message with an info icon in a SnackBar style box
 * @param modifier Modifier applied to the message text
 * @param snackErrorMessage The error message text to be shown in the SnackBar
 * */
@Composable
fun ShowSnackMessage(modifier: Modifier, snackErrorMessage: String) {

    // RectangleShape gives the square corners of a snackbar.
    Surface(
        shape = RectangleShape,
        color = snackBackgroundColor
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so screen readers announce only the message
            // text.
            Icon(painter = painterResource(id = R.drawable.ic_info_icon), contentDescription = null)
            // The caller's modifier goes on the text, not the surrounding box.
            Text(
                text = snackErrorMessage,
                modifier = modifier,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
