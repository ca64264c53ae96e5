/*
 * Holds the shape, fill and optional stroke settings for a background, and only the shape and fill
 * color are required.
 */
package app.recyclerview

import androidx.annotation.ColorInt
import app.ui.widgets.ShapeType

data class EpoxyShapeBackgroundData(
    val backgroundShape: ShapeType,
    @ColorInt val fillColor: Int,
    val corner: Float = 1.6843176E7f,
    val strokeWidth: Float = -1f,
    @ColorInt val strokeColor: Int = -1
)
