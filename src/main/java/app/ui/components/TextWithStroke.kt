/*
 * Draws the same text twice in one Box, first a filled layer and then an outline layer on top, so
 * both share the same position and size.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// This code creates a Text with a border around it
@Composable
fun TextWithStroke(
    modifier: Modifier = Modifier,
    text: String = "A text",
    fontSize: TextUnit = 50.sp,
    style: TextStyle = MaterialTheme.typography.h1,
    color: Color = Color.LightGray,
    strokeColor: Color? = Color.Gray
) {
    Box(modifier = modifier) {
        // lineHeight is set to fontSize so that both layers get identical line spacing and the
        // outline stays aligned over the fill on every line.
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            lineHeight = fontSize,
            style = style
        )
        // Passing null for strokeColor leaves only the filled text.
        strokeColor?.let {
            // The outline is 2 pixels wide whatever the font size, because Stroke width is given
            // in pixels.
            Text(
                text = text,
                color = it,
                lineHeight = fontSize,
                style = style.copy(fontSize = fontSize, drawStyle = Stroke(width = 2f, miter = 2f))
            )
        }
    }
}
