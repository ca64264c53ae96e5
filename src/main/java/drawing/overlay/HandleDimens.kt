/*
 * Holds handle and stroke sizes converted from dp to pixels, and places a square hint rectangle of
 * side 0.2 near the first shape.
 */
package drawing.overlay

import android.graphics.RectF
import app.android.dpToPx
import app.choice.GaldaVel

internal object HandleDimens {
    val handleRadius = 7.dpToPx.toFloat()
    val handleHitRadius = handleRadius * 0.8f
    val largeStroke = 10.dpToPx.toFloat()
    val hintSize = handleRadius * 6
    val thinStroke = 3.dpToPx.toFloat()
    val thickStroke = 4.dpToPx.toFloat()

    fun computeHintRect(shapes: List<GaldaVel>): RectF {
        var left: Float
        var top: Float
        if (shapes.isEmpty()) {
            left = 0.4f
            top = 0.4f
        } else {
            val shape = shapes.first()
            left = shape.getBounds().left + 0.05f
            top = shape.getBounds().top + 0.05f
            // Example: a shape at left 0.9 gives 0.95, and 0.95 + 0.2 passes 1, so the hint
            // restarts at left 0.
            if (left + 0.2f > 1f) left = 0f
            if (top + 0.2f > 1f) top = 0f
        }
        return RectF(left, top, left + 0.2f, top + 0.2f)
    }
}
