package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.PaletteColors
import app.ui.theme.TypographyDefaults

/**
 * A simple composable that displays text with rounded corners and customizable background color
 *
 * @param text The text to display
 * @param backgroundColor Background color for the text container
 * @param textColor Color of the text
 * @param cornerRadius Radius for the rounded corners (defaults to 16.dp)
 * @param textStyle Text style to apply (defaults to body text at 14.sp)
 * @param horizontalPadding Horizontal padding inside the container
 * @param verticalPadding Vertical padding inside the container
 */
@Composable
fun RoundedCornerText(
    modifier: Modifier,
    text: String,
    backgroundColor: Color = Color(PaletteColors.getPaletteColor02().toULong()),
    textColor: Color = Color(PaletteColors.getPaletteColor15().toULong()),
    cornerRadius: Dp = 16.dp,
    textStyle: TextStyle = TypographyDefaults.getTypography().body1.copy(fontSize = 14.sp),
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 2.dp
) {
    // Background is applied before padding, so the coloured rounded shape covers the padded area
    // and the text sits inside it.
    Box(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        contentAlignment = Alignment.Center
    ) {
        // Text colour and style are passed separately; textColor overrides any colour in
        // textStyle.
        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
    }
}
