/*
 * Renders one tappable feature row inside a card: an image, then a column with the title and
 * description, then a forward arrow. The whole card carries the click. The arrow only reports
 * where it is laid out, so a caller can place something relative to it.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvoria.kids.R

/**
 * A plan-overview feature card: the feature's icon, title and short description, laid out like
 * composables.FeatureCard. Tapping the card runs [onClick] (the sections open the feature's help
 * dialog there); [buttonPosition] receives the layout of the card's button at the end.
 */
@Composable
fun FeatureCardContent(
    @DrawableRes icon: Int,
    title: String,
    description: String,
    onClick: () -> Unit,
    buttonPosition: (LayoutCoordinates) -> Unit
) {
    // clickable comes after padding, so the 16dp side margins and the 8dp top margin around the
    // card do not take taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(4.dp),
        elevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image is decorative, with no content description. FillWidth scales it to the
            // 58dp width with its aspect ratio kept, whatever the picture's height.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(58.dp, 34.dp),
                contentScale = ContentScale.FillWidth
            )
            // Weight 1 gives the text column all the width between the image and the arrow, so
            // long text wraps there instead of pushing the arrow out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 11.dp)
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
                    color = colorResource(R.color.colorText)
                )
                // The caption style is forced to normal weight, so the description stays lighter
                // than the bold title even if the theme's caption is bold.
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Normal),
                    color = colorResource(R.color.colorText)
                )
            }
            // onGloballyPositioned calls buttonPosition with the arrow's coordinates after layouts
            // in which its position may have changed, so the callback can run many times.
            Icon(
                painter = painterResource(R.drawable.ic_forward_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .onGloballyPositioned(buttonPosition),
                tint = colorResource(R.color.gray3)
            )
        }
    }
}
