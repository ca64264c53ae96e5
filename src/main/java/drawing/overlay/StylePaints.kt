/*
 * Builds the Paint objects for shape drawing once, from context colors and HandleDimens widths.
 * ShapeRenderer keeps this one instance and rewrites whiteFillHint's color on each animation
 * frame, so these paints act as shared mutable state.
 */
package drawing.overlay

import android.content.Context
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AnswerButtonColors

internal class StylePaints(context: Context) {

    val whiteColor = context.getColor(R.color.white)
    private val clearFill = Paint().apply {
        style = Paint.Style.FILL
        color = Color.TRANSPARENT
    }

    val whiteFill = Paint().apply {
        style = Paint.Style.FILL
        color = whiteColorValue(context)
    }

    val blackFill = Paint().apply {
        style = Paint.Style.FILL
        color = blackColor(context)
    }

    /**
     * Starts as opaque white; once the renderer's animator runs, its alpha swings between 0 and
     * 0.2 of whiteColor.
     */
    val whiteFillHint = Paint().apply {
        style = Paint.Style.FILL
        color = whiteColor
    }

    val outline = Paint().apply {
        style = Paint.Style.STROKE
        color = outlineColor(context)
        strokeWidth = HandleDimens.thickStroke
    }

    val whiteEdge = Paint().apply {
        color = whiteColorValue(context)
        strokeWidth = HandleDimens.thinStroke
        applyStrokeStyle()
    }

    val blackEdge = Paint().apply {
        color = outlineColor(context)
        // At 3dp + 4dp = 7dp this is wider than whiteEdge's 3dp. The renderer draws it first and
        // whiteEdge over it, which leaves a dark rim on each side of the white line.
        strokeWidth = HandleDimens.thinStroke + HandleDimens.thickStroke
        applyStrokeStyle()
    }

    val shadowFill = Paint().apply {
        style = Paint.Style.FILL
        color = shadowColor(context)
    }

    private fun Paint.applyStrokeStyle() {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        pathEffect = CornerPathEffect(0f)
    }

    /**
     * The shadow uses black at alpha fraction 0.25, half of the 0.5 used by outlineColor.
     */
    private fun shadowColor(context: Context): Int =
        AnswerButtonColors.withAlpha(context.getColor(R.color.black), 0.25f)

    private fun whiteColorValue(context: Context) =
        context.getColor(R.color.white)

    private fun blackColor(context: Context) = context.getColor(R.color.black)

    private fun outlineColor(context: Context): Int =
        AnswerButtonColors.withAlpha(context.getColor(R.color.black), 0.5f)
}
