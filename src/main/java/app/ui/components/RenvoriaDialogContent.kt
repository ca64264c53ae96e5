/*
 * Lays out a dialog body as a centred column: an optional title, an optional message, then one row
 * holding a button per DialogAction. The class only holds these three inputs, and Content must be
 * called from a composable scope such as RenvoriaDialog's surface.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.pickTextColor
import app.android.dpToPx
import model.DialogAction
import com.renvoria.kids.R
import theme.appTypography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal class RenvoriaDialogContent(
    private val title: String?,
    private val message: String?,
    private val items: List<DialogAction>
) {
    @Composable
    fun Content() {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {

            // A null title is skipped entirely, so no space is reserved for it.
            title?.let {
                Text(
                    text = it,
                    color = colorResource(R.color.dialog_title_text),
                    textAlign = TextAlign.Center,
                    style = appTypography.heading.copy(fontSize = 20.sp)
                )
            }

            // The 16dp top padding still applies when the title is null, which leaves a gap above
            // the message.
            message?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 16.dp),
                    color = colorResource(R.color.dialog_message_text),
                    textAlign = TextAlign.Center,
                    style = appTypography.body.copy(fontSize = 16.sp, fontWeight = FontWeight.Normal)
                )
            }

            // With an empty items list the row is still added, and its 16dp top padding remains as
            // blank space below the text.
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)) {
                // Each button gets weight 1f, so n buttons split the row width equally; the 4dp
                // end padding also follows the last button.
                items.forEach {
                    // The label colour comes from pickTextColor, which gets the background as an
                    // ARGB Int. For example, Color.Red becomes 0xFFFF0000 (-65536 as an Int), and
                    // the returned Int is wrapped back into a Color.
                    MainButton(
                        modifier = Modifier.padding(end = 4.dp).weight(1f),
                        height = 40.dpToPx(),
                        text = it.text,
                        textColor = Color(pickTextColor(it.color.toArgb(), LocalContext.current)),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                        backgroundColor = it.color,
                        onClick = it.onClick
                    )
                }
            }
        }
    }
}
