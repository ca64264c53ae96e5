/*
 * Writes the priority-support heading and then a single feature card with a fixed icon and title.
 * The only input from the caller besides the modifier is the `starPosition` callback, which is
 * passed straight to the card.
 */
package melvoto

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvoria.kids.R
import components.FeatureCardContent
import theme.appTypography

@Composable
fun PrioritySupportContent(
    modifier: Modifier = Modifier,
    starPosition: (LayoutCoordinates) -> Unit,
) {
    // As in the game-experience section, this padding applies only to the heading.
    val academicType = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp)
    Text(
        text = stringResource(R.string.plan_overview_priority_support_section),
        modifier = academicType,
        color = MaterialTheme.colors.onSurface,
        style = appTypography.heading,
    )

    val drawable = R.drawable.ic_priority_support
    val featureName = stringResource(R.string.plan_overview_priority_support_title)
    // Unlike the game-experience cards, this one does not receive the caller's modifier, and it
    // has no tooltip to place.
    FeatureCardContent(
        iconId = drawable,
        featureNameId = R.string.plan_overview_priority_support_title,
        title = featureName,
        starPosition = starPosition,
        tooltipLayoutCoordinates = remember { mutableStateOf(null) },
    )
}
