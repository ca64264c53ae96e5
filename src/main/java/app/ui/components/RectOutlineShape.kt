/*
 * Clips or draws with an oval path whose center lines up with the shape's horizontal middle,
 * because it spans minus half the width to one and a half widths.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.android.dpToPx
import app.android.DimensionUtils.dpToPx

class RectOutlineShape : Shape {
    override fun createOutline(
        size: Size, layoutDirection: LayoutDirection, density: Density
    ): Outline {
        // Twice as wide as the shape, shifted left by half its width, 250dp tall
        val oval = Rect(Offset(-(size.width / 2), 0F),
            Size(size.width * 2f, dpToPx(250)))
        val path = Path().apply { addOval(oval) }
        // The height comes from dpToPx, not from the density passed in, and does not depend on the
        // shape's own height.
        return Outline.Generic(path)
    }
}
