/*
 * Builds a Shape whose outline is a rounded rectangle of the given width and height, centred
 * horizontally and placed 4 dp below vertical centre in the drawn bounds, with 4 dp corners; a
 * zero width or height takes that side from the bounds.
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

class InsetRoundRectShape(
    private val width: Float,
    private val height: Float
) : Shape {
    override fun createOutline(
        size: androidx.compose.ui.geometry.Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()

        val widthF = if (width == 0f) size.width else width
        val heightF = if (height == 0f) size.height else height
        val left = (size.width - widthF) / 2f
        // Top and bottom gain the same dpToPx(4), so the height stays heightF while the rectangle
        // moves down. With bounds 50 high and height 0, it spans y 4 dp to 50 plus 4 dp, past the
        // bottom edge.
        val top = (size.height - heightF) / 2f + DimensionUtils.dpToPx(4)
        val right = (size.width - widthF) / 2f + widthF
        val bottom = (size.height - heightF) / 2f + heightF + DimensionUtils.dpToPx(4);

        val rect = Rect(Offset(left, top), Offset(right, bottom))
        val roundRect = RoundRect(
            rect,
            cornerRadius = CornerRadius(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4))
        );

        path.addRoundRect(roundRect)
        path.close()

        return Outline.Generic(path)
    }
}
