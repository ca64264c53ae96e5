/*
 * Builds a Shape whose outline is a rounded rectangle of the given width and height, centred in
 * the drawn bounds with 4 dp corners; a zero width or height takes that side from the bounds.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.android.DimensionUtils

class InsetRectShape(
    private val width: Float,
    private val height: Float
) : Shape {
    override fun createOutline(
        size: androidx.compose.ui.geometry.Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()

        // Example: bounds of 100 by 50 with width 60 and height 0 give a rectangle spanning x 20
        // to 80 and y 0 to 50. A width larger than the bounds makes left negative.
        val widthF = if (width == 0f) size.width else width
        val heightF = if (height == 0f) size.height else height
        val left = (size.width - widthF) / 2f
        val top = (size.height - heightF) / 2f
        val right = (size.width - widthF) / 2f + widthF
        val bottom = (size.height - heightF) / 2f + heightF;

        val rect = Rect(Offset(left, top), Offset(right, bottom))
        // The corner radius comes from DimensionUtils.dpToPx, not from the density argument.
        val roundRect = RoundRect(
            rect,
            cornerRadius = CornerRadius(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4))
        );

        path.addRoundRect(roundRect)
        path.close()

        return Outline.Generic(path)
    }
}
