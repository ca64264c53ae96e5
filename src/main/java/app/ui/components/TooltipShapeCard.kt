/*
 * Shows text on a Surface clipped to a TooltipShape, using theme colours and a bold caption style
 * by default. The integer corner radius and tick height are treated as dp, and the tick placement
 * values are passed straight through as fractions of the edge.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import res.ColorResources
import app.ui.theme.TypographyDefaults

@Composable
fun TooltipShapeCard(
    modifier: Modifier = Modifier,
    cornerRadius: Int = 4, /*dp*/
    tickHeight: Int = 8, /*dp*/
    tickOrientation: AnchorPosition = AnchorPosition.TOP,
    tickCenter: Float = 0.5f,
    tickHalfWidth: Float = 0.02f,
    contentPadding: PaddingValues = PaddingValues(vertical = 8.dp),
    color: Color = colorResource(ColorResources.tooltipBackground),
    text: String = "",
    textColor: Color = colorResource(ColorResources.tooltipText),
    textStyle: TextStyle = TypographyDefaults.getTypography().caption.copy(
        fontWeight = FontWeight.Bold
    )
) {

    // Rebuilt on each recomposition; with tickCenter 0.5 and tickHalfWidth 0.02 the tick is 4% of
    // its edge wide, centred on that edge.
    val shape = TooltipShape(
        cornerRadius.dp,
        tickHeight.dp,
        tickOrientation,
        tickCenter,
        tickHalfWidth
    )

    // contentPadding is applied outside the Surface, leaving space around the shaped background;
    // the default 8dp vertical padding equals the default 8dp tick height on a top or bottom edge.
    Surface(
        modifier = modifier.padding(contentPadding),
        shape = shape,
        color = color
    ) {
        // Inner padding of 8dp horizontally and 4dp vertically keeps the text clear of the rounded
        // corners.
        Box(
            modifier = modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            Text(
                modifier = modifier
                    .align(Alignment.Center),
                text = text,
                color = textColor,
                style = textStyle
            )
        }
    }
}
