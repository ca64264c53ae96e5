/*
 * Builds MaterialShapeDrawable backgrounds from a shape type, a fill color, four corner radii and
 * an optional stroke, and sets them on views. createBackground does the building. The View
 * extensions either spread a single radius to all four corners or pass CornerRadii through
 * unchanged. They then install the drawable with ViewCompat.setBackground.
 */
package app.ui.widgets

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
fun createBackground(
    backgroundShape: ShapeType,
    color: Int,
    cornerRadius: CornerRadii = CornerRadii(
        1.6843176E7f, 1.6843176E7f, 1.6843176E7f, 1.6843176E7f
    ),
    strokeWidth: Float = -1f,
    strokeColor: Int = Color.TRANSPARENT,
): MaterialShapeDrawable {
    // RECTANGLE selects corner family 1, which is CUT in Material's CornerFamily. Every other
    // shape gets 0, which is ROUNDED.
    val category = backgroundShape == ShapeType.RECTANGLE
    cornerRadius.let {
        ShapeAppearanceModel().toBuilder().setTopLeftCorner(if (category) 1 else 0, it.topLeft)
            .setTopRightCorner(if (category) 1 else 0, it.topRight)
            .setBottomLeftCorner(if (category) 1 else 0, it.bottomLeft)
            .setBottomRightCorner(if (category) 1 else 0, it.bottomRight).build()
    }.let({ shape ->
        MaterialShapeDrawable(shape)
    }).let({ shapeDrawable ->
        shapeDrawable.setFillColor(ColorStateList.valueOf(color))
        // A stroke width of -1 means no stroke
        if (strokeWidth != -1f) {
            shapeDrawable.setStrokeColor(ColorStateList.valueOf(strokeColor))
            shapeDrawable.setStrokeWidth(strokeWidth)
        }
        // let is inline, so this return leaves createBackground itself with the finished drawable.
        return shapeDrawable
    })
}


/**
 * Any value that differs from RECTANGLE's value maps to CIRCLE, unknown values included.
 */
fun shapeFromValue(value: Int): ShapeType = if (value == ShapeType.RECTANGLE.value)
    ShapeType.RECTANGLE else ShapeType.CIRCLE

/**
 * Here the default stroke color is WHITE, not createBackground's TRANSPARENT. It only takes effect
 * when strokeWidth is not -1.
 */
fun View.setBackgroundShape(
    backgroundShape: ShapeType,
    color: Int,
    cornerRadius: Float = 1.6843176E7f,
    strokeWidth: Float = -1f,
    strokeColor: Int = Color.WHITE,
) = createBackground(
    backgroundShape,
    color,
    CornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius),
    strokeWidth,
    strokeColor
).let({ drawable ->
    ViewCompat.setBackground(this, drawable)
})

/**
 * Works like setBackgroundShape, except that each corner keeps its own radius from cornerRadius.
 */
fun View.setBackgroundWithRadius(
    backgroundShape: ShapeType,
    color: Int,
    cornerRadius: CornerRadii,
    strokeWidth: Float = -1f,
    strokeColor: Int = Color.WHITE,
) = createBackground(
    backgroundShape = backgroundShape,
    color = color,
    cornerRadius = cornerRadius,
    strokeWidth = strokeWidth,
    strokeColor = strokeColor
).let({ drawable ->
    ViewCompat.setBackground(this, drawable)
})

/**
 * Gives the view a background of the shape, filled with fillColor and with the stroke when a
 * stroke width is given; a positive paddingPx pads the view's content inside the shape on every side.
 */
fun View.applyShape(
    shapeType: ShapeType,
    fillColor: Int = Color.TRANSPARENT,
    strokeColor: Int = Color.WHITE,
    strokeWidth: Float = -1f,
    paddingPx: Float = 0f,
) = setBackgroundShape(shapeType, fillColor, strokeWidth = strokeWidth, strokeColor = strokeColor)
    .also { if (paddingPx > 0f) paddingPx.toInt().let { setPadding(it, it, it, it) } }
