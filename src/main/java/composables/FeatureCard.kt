/*
 * Draws one card row in Compose with an icon, a feature name, an optional title and subtitle, a
 * star that can be hidden, and an optional checkbox button. A ConstraintLayout places these parts,
 * and its vertical chain changes with which of title and subtitle are non-empty. The card reports
 * positions to its caller in two ways: starPosition gets a derived x for the star while showStars
 * is true, and starPositionState gathers the layout coordinates of a selected row's checkbox under
 * its itemId. Taps on the checkbox pass through a remembered ClickEventHandler before reaching
 * onClick.
 */
package composables

import android.util.SparseArray
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import events.ClickEventHandler
import events.create
import app.android.isNotNullOrEmpty
import com.renvoria.kids.R

@Composable
fun FeatureCard(
    modifier: Modifier = Modifier,
    index: Int,
    itemId: Int? = null,
    featureName: String,
    title: String? = null,
    subtitle: String? = null,
    isSelected: Boolean? = null,
    contentDescription: String? = null,
    showStars: Boolean = false,
    starPosition: (Float) -> Unit,
    starPositionState: MutableState<SparseArray<LayoutCoordinates>>? = null,
    onClick: (() -> Unit)? = null
) {
    // Because of remember, one handler instance survives recompositions, so whatever it tracks
    // between taps is not reset each time the card redraws.
    val clickEventHandler = remember { ClickEventHandler.create() }
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
        shape = RoundedCornerShape(4.dp),
        elevation = 2.dp
    ) {
        ConstraintLayout {
            // All six references are created on every composition, even when the title, subtitle
            // or checkbox is not composed this time.
            val (featureIcon, featureText, titleText, starImage, iconSelected, subtitleText) = createRefs()
            Image(
                modifier = Modifier
                    .constrainAs(featureIcon) {
                        top.linkTo(parent.top, margin = 15.dp)
                        start.linkTo(parent.start, margin = 11.dp)
                        bottom.linkTo(parent.bottom, margin = 15.dp)
                    }
                    .size(58.dp, 34.dp),
                painter = painterResource(index),
                contentDescription = null,
                contentScale = ContentScale.FillWidth
            )
            FeatureNameText(
                Modifier.constrainAs(featureText) {
                    top.linkTo(featureIcon.top, margin = 8.dp)
                    start.linkTo(featureIcon.end, margin = 11.dp)
                    end.linkTo(starImage.start, margin = 11.dp)
                    // The name's bottom target follows the shown text: with a title it is
                    // titleText.top; with neither title nor subtitle it is featureIcon.bottom;
                    // with only a subtitle, e.g. title null and subtitle "x", it is
                    // subtitleText.top.
                    bottom.linkTo(
                        when {
                            title.isNotNullOrEmpty() -> titleText.top
                            !subtitle.isNotNullOrEmpty() -> featureIcon.bottom
                            else -> subtitleText.top
                        }
                    )
                    // fillToConstraints makes the name take the width between the icon and the
                    // star, so a long name is limited to that space instead of running under the
                    // star.
                    width = Dimension.fillToConstraints
                },
                featureName
            )
            if (title.isNotNullOrEmpty()) {
                Text(
                    modifier = Modifier.constrainAs(titleText) {
                        top.linkTo(featureText.bottom, margin = 3.dp)
                        start.linkTo(featureIcon.end, margin = 11.dp)
                        // When onClick is null, iconSelected is never placed, so the end links
                        // to the parent instead.
                        end.linkTo(if (onClick != null) iconSelected.start else parent.end, margin = 4.dp)
                        bottom.linkTo(featureIcon.bottom, margin = 8.dp)
                        width = Dimension.fillToConstraints
                    },
                    style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Normal),
                    color = colorResource(R.color.colorText),
                    text = title!!
                )
            }
            if (subtitle.isNotNullOrEmpty()) {
                FeatureSubtitleText(
                    Modifier.constrainAs(subtitleText) {
                        // The subtitle goes under the title when a title is shown, and directly
                        // under the feature name otherwise.
                        top.linkTo((if (title.isNotNullOrEmpty()) titleText else featureText).bottom, margin = 4.dp)
                        start.linkTo(featureIcon.end, margin = 11.dp)
                        bottom.linkTo(featureIcon.bottom)
                    },
                    subtitle ?: ""
                )
            }
            Image(
                modifier = Modifier
                    .constrainAs(starImage) {
                        top.linkTo(parent.top)
                        // When the checkbox button is present, the extra 40dp of end margin moves
                        // the star left so it does not overlap the button.
                        end.linkTo(parent.end, margin = if (onClick == null) 14.dp else 54.dp)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(20.dp)
                    .alpha(if (showStars) 1f else 0f)
                    .onGloballyPositioned { coordinates ->
                        // Reports the star's x position in the root, shifted left by three of its widths
                        if (showStars) {
                            // Both values are in pixels; for example, a star at root x 300 with a
                            // measured width of 50 reports 300 - 150 = 150.
                            starPosition(coordinates.positionInRoot().x - coordinates.size.width * 3)
                        }
                    },
                painter = painterResource(R.drawable.ic_star),
                contentDescription = null
            )
            if (onClick != null) {
                IconButton(
                    onClick = { clickEventHandler.handle { onClick() } },
                    modifier = Modifier
                        .constrainAs(iconSelected) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                        .onGloballyPositioned { coordinates ->
                            // Keeps the selected item's coordinates under its id
                            if (isSelected == true && starPositionState != null) {
                                // itemId has to be non-null whenever a selected row receives a
                                // state. SparseArray.put replaces any entry already stored for
                                // that id, so each later layout pass overwrites the earlier
                                // coordinates.
                                starPositionState.value.put(itemId!!, coordinates)
                            }
                        }
                ) {
                    Icon(
                        modifier = Modifier
                            .width(20.dp)
                            .height(20.dp),
                        painter = painterResource(
                            if (isSelected == true) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked
                        ),
                        contentDescription = contentDescription,
                        tint = colorResource(R.color.colorText)
                    )
                }
            }
        }
    }
}
