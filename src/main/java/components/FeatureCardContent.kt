/*
 * Draws one plan feature card as a Material Card holding a row: an optional icon, a title column,
 * an optional badge and an optional star. On every layout pass the card's position goes into a
 * one-slot array that survives recomposition. A tap reads that slot, writes it into the shared
 * tooltip state and only then calls onClick, so the tooltip anchor is already set when the caller
 * reacts. The star reports its own coordinates through starPosition whenever it is positioned.
 */
package components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
 * A plan-overview feature card in the form the plan sections call: the icon (none for -1), the title, an optional
 * subtitle and badge, and a star when the feature is new in the plan (its place goes to [starPosition]). A tap
 * records the card's place in [tooltipLayoutCoordinates], where the desktop-only tooltip points, then runs
 * [onClick]; with a null [onClick] the card has no click action. [featureNameId] is the
 * caller's key of the feature (a plurals id for some), not shown.
 */
@Composable
fun FeatureCardContent(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int,
    @StringRes featureNameId: Int,
    title: String,
    subtitle: String = "",
    badgeText: String? = null,
    showNewFeatureIndicator: Boolean = false,
    starPosition: (LayoutCoordinates) -> Unit = {},
    tooltipLayoutCoordinates: MutableState<LayoutCoordinates?>,
    onClick: (() -> Unit)? = null,
) {
    // A remembered plain array, not Compose state, so writing the position on every layout pass
    // causes no recomposition. The slot stays null until the card has been laid out once.
    val cardCoordinates = remember { arrayOfNulls<LayoutCoordinates>(1) }
    // With a null onClick the modifier chain is left untouched, so the card gets no ripple or
    // click semantics at all.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .onGloballyPositioned { cardCoordinates[0] = it }
            .let { base ->
                if (onClick == null) base else base.clickable {
                    // A tap before the first layout would store null here; otherwise this is the
                    // card's most recent position.
                    tooltipLayoutCoordinates.value = cardCoordinates[0]
                    onClick()
                }
            },
        shape = RoundedCornerShape(4.dp),
        elevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // -1 is the caller's no-icon value. The title column then starts at the row's start
            // edge.
            if (iconId != -1) {
                Image(
                    painter = painterResource(iconId),
                    contentDescription = null,
                    modifier = Modifier.size(58.dp, 34.dp),
                    contentScale = ContentScale.FillWidth
                )
            }
            // weight(1f) gives the text column all the width left after the icon, badge and star,
            // so those keep their size while long titles wrap.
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
                // A blank subtitle, such as the default empty string or only spaces, gets no Text,
                // so no 4dp gap is left under the title.
                if (subtitle.isNotBlank()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.caption,
                        color = colorResource(R.color.colorText)
                    )
                }
            }
            // Only a null badgeText hides the chip. Blank text still draws the padded
            // primary-coloured background, unlike the subtitle check above.
            if (badgeText != null) {
                Text(
                    text = badgeText,
                    modifier = Modifier
                        .background(colorResource(R.color.colorPrimary), RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold),
                    color = colorResource(R.color.white)
                )
            }
            // With the indicator off, starPosition is never called. With it on, it is called on
            // each positioning of the star, so the caller always has the latest coordinates.
            if (showNewFeatureIndicator) {
                Image(
                    painter = painterResource(R.drawable.ic_star),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(16.dp)
                        .onGloballyPositioned(starPosition)
                )
            }
        }
    }
}
