package drawing.overlay

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.AccelerateInterpolator
import app.choice.GaldaVel
import no.ixbevan.renvoria.android.common.AnswerButtonColors

/**
 * Draws the shaded overlay plus the shape outlines and handles; selection handles come from the
 * provider.
 */
internal class ShapeRenderer(dataProvider: RenderDataProvider) {

    private enum class DrawMode { NORMAL, OVERLAY }

    interface RenderDataProvider {
        fun selectedShape(): GaldaVel?
        fun mapPoint(point: PointF): PointF
        fun mapRect(rect: RectF): RectF
        fun invalidate()
        fun paints(): StylePaints
    }

    private val provider = dataProvider
    private val styles = dataProvider.paints()
    /**
     * Pulses the hint fill alpha between 0 and 0.2, back and forth every second, forever.
     */
    private val animator =
        ValueAnimator.ofFloat(0f, 0.2f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                // Changes the shared paint, so every user of whiteFillHint sees the new alpha.
                styles.whiteFillHint.color = AnswerButtonColors.withAlpha(styles.whiteColor, value)
                provider.invalidate()
            }
        }

    private fun createPainter(canvas: Canvas, mode: DrawMode): CanvasPainter =
        when (mode) {
            // Normal mode strokes outlines and handles; it has no path, so shapes can show as
            // hovered.
            DrawMode.NORMAL ->
                CanvasPainter(
                    path = null,
                    canvas = canvas,
                    fillPaint = styles.whiteEdge,
                    strokePaint = styles.blackEdge,
                    overlayPaint = styles.whiteFillHint
                )

            // Overlay mode only builds a path; with all paints null nothing is drawn on the canvas
            // apart from the path fill.
            DrawMode.OVERLAY ->
                CanvasPainter(
                    path = Path(),
                    canvas = canvas,
                    fillPaint = null,
                    strokePaint = null,
                    overlayPaint = null
                )
        }

    /**
     * Shades the part of the image area that lies outside the shapes.
     *
     * The outlines of the shapes (or of the hint shapes when hinting) are
     * collected into a path with inverse winding, which is then filled with
     * the shadow paint, clipped to the image bounds.
     *
     * @param canvas The `Canvas` object on which the overlay will be drawn.
     * @param shapes A list of `GaldaVel` objects that are left unshaded.
     * @param imageRect A `RectF` that defines the bounds of the source image
     *        or drawing area.
     * @param hinting A `Boolean` indicating whether the hint shapes are left
     *        unshaded instead of the shapes.
     * @param hintShapes A list of additional `GaldaVel` objects used while
     *        hinting.
     */
    private fun drawOverlay(
        canvas: Canvas,
        shapes: List<GaldaVel>,
        imageRect: RectF,
        hinting: Boolean,
        hintShapes: List<GaldaVel>
    ) {
        val painter = createPainter(canvas, DrawMode.OVERLAY)
        painter.path?.apply overlayPath@{
            // Inverse winding fills everything outside the shape outlines, leaving the shapes
            // clear.
            fillType = Path.FillType.INVERSE_WINDING
            (if (hinting) hintShapes else shapes).forEach {
                painter.drawShape(it, hinting)
            }
            // This close only ends the last subpath; each shape adds its own.
            close()
            painter.canvas.apply {
                save()
                // Clipping keeps the inverse fill, which covers the whole canvas, inside the
                // image.
                clipRect(imageRect)
                drawPath(this@overlayPath, styles.shadowFill)
                restore()
            }
        }
    }

    /**
     * Renders the provided list of shapes and an optionally selected shape onto
     * the specified canvas. Handles both selection and hinting states, styling the
     * shapes accordingly based on the rendering mode.
     *
     * This method prepares a `CanvasPainter` for a normal drawing process. When not
     * hinting, the selected shape is left out of the first pass and drawn last, on
     * top of the other shapes. When hinting, only the hint shapes are drawn.
     *
     * @param canvas The `Canvas` on which the shapes will be drawn.
     * @param shapes The list of `GaldaVel` objects representing shapes to be rendered.
     * @param selectedShape The currently selected `GaldaVel`, if any. This shape is
     * drawn on top of the others when not in hint mode.
     * @param hinting A `Boolean` to indicate whether the rendering is for hinting purposes.
     * Hinting mode adjusts the rendering and shape subset.
     * @param hintShapes A list of hinted `GaldaVel` objects to customize rendering
     * when in hint mode.
     */
    private fun drawNormal(
        canvas: Canvas,
        shapes: List<GaldaVel>,
        selectedShape: GaldaVel?,
        hinting: Boolean,
        hintShapes: List<GaldaVel>
    ) {
        val painter = createPainter(canvas, DrawMode.NORMAL)
        // When not hinting the selected shape is left out here and drawn last so it sits on top.
        val filteredShapes = if (hinting) hintShapes else shapes.filter { it != selectedShape }
        for (shape in filteredShapes) {
            painter.drawShape(shape, hinting)
        }
        if (!hinting && selectedShape != null) {
            painter.drawShape(selectedShape, false)
        }
    }

    /**
     * Draws a collection of shapes onto the provided canvas. This method draws
     * the shaded overlay first and the shapes on top of it.
     *
     * @param canvas The canvas onto which the shapes will be drawn.
     * @param shapes A list of shapes to be drawn on the canvas.
     * @param selectedShape The currently selected shape, which may be emphasized
     * differently from other shapes. Nullable indicates no selection exists.
     * @param imageRect A RectF representing the bounds of the image being edited
     * or displayed, used to constrain the overlay rendering.
     * @param hinting A flag indicating whether hints should be displayed.
     * @param hintShapes A list of hint shapes to assist in rendering the shapes.
     */
    fun draw(
        canvas: Canvas,
        shapes: List<GaldaVel>,
        selectedShape: GaldaVel?,
        imageRect: RectF,
        hinting: Boolean,
        hintShapes: List<GaldaVel>
    ) {
        // Overlay goes first so the outlines and handles stay unshaded.
        drawOverlay(canvas, shapes, imageRect, hinting, hintShapes)
        drawNormal(canvas, shapes, selectedShape, hinting, hintShapes)
    }

    /**
     * Animates or pauses the animation based on the provided boolean flag.
     *
     * This method controls the animation state by starting or pausing the
     * animator. If `isAnimating` is set to true, the animation begins. If set
     * to false, the animation is paused.
     *
     * @param isAnimating A boolean flag indicating whether the animation
     * should start (`true`) or pause (`false`).
     */
    fun setAnimating(isAnimating: Boolean) =
        if (isAnimating) {
            animator.start()
        } else {
            // Pause keeps the current hint alpha rather than resetting it.
            animator.pause()
        }

    private inner class CanvasPainter(
        val path: Path?,
        val canvas: Canvas,
        private val fillPaint: Paint?,
        private val strokePaint: Paint?,
        private val overlayPaint: Paint?,
    ) {
        /**
         * Only the normal-mode painter has no path, so handles are never drawn into the overlay
         * path.
         */
        private val GaldaVel.isHovered get() = path == null && this == provider.selectedShape()

        private fun drawPoint(canvas: Canvas, x: Float, y: Float, paint: Paint) {
            canvas.drawCircle(x, y, HandleDimens.handleRadius, paint)
        }

        private fun drawHandle(paint: Paint, x: Float, y: Float) = drawPoint(canvas, x, y, paint)

        private fun drawHandles(
            shape: GaldaVel,
            left: Float,
            top: Float,
            midX: Float,
            right: Float,
            midY: Float,
            bottom: Float,
            paint: Paint
        ) {
            if (shape.isHovered) {
                // top row
                drawHandle(paint, left, top)
                drawHandle(paint, midX, top)
                drawHandle(paint, right, top)

                // middle and bottom rows
                drawHandle(paint, left, midY)
                drawHandle(paint, right, midY)
                drawHandle(paint, left, bottom)
                drawHandle(paint, midX, bottom)
                drawHandle(paint, right, bottom)
            }
        }

        private fun drawShapeBounds(
            shape: GaldaVel,
            replay: (Float, Float, Float, Float) -> Unit
        ) {
            val normalizedBounds = provider.mapRect(shape.getBounds())
            val left = normalizedBounds.left
            val top = normalizedBounds.top
            val right = normalizedBounds.right
            val bottom = normalizedBounds.bottom
            val centerX = left + (normalizedBounds.width() / 2f)
            val centerY = normalizedBounds.top + (normalizedBounds.height() / 2f)

            // Dark handles first, then the shape, then white handles on top, so handles show over
            // the outline.
            drawHandles(shape, left, top, centerX, right, centerY, bottom, styles.outline)
            replay.invoke(left, top, right, bottom)
            drawHandles(shape, left, top, centerX, right, centerY, bottom, styles.whiteFill)
        }

        fun drawShape(shape: GaldaVel, isHinting: Boolean) {
            when {
                // The first non-null geometry wins; a shape with none is skipped.
                shape.rectangle != null ->
                    drawRoundedRect(shape, isHinting)

                shape.ellipse != null ->
                    drawCircleShape(shape, isHinting)

                shape.polygon != null ->
                    drawPathShape(shape, isHinting)
            }
        }

        private fun drawCircleShape(shape: GaldaVel, isHinting: Boolean) {
            drawShapeBounds(shape) { left, top, right, bottom ->
                if (path != null) path.addOval(left, top, right, bottom, Path.Direction.CW)
                if (isHinting) {
                    overlayPaint?.let {
                        canvas.drawOval(left, top, right, bottom, it)
                    }
                } else {
                    // The wide dark stroke goes first so the thinner white stroke lies over its
                    // middle.
                    strokePaint?.let { canvas.drawOval(left, top, right, bottom, it) }
                    fillPaint?.let { canvas.drawOval(left, top, right, bottom, it) }
                }
            }
        }

        private fun drawPathShape(shape: GaldaVel, isHinting: Boolean) {
            val closed = shape.isClosed
            val hovered = shape.isHovered

            // Outline added to the overlay path
            path?.let { overlayPath ->
                forEachSegment(shape) { isLast, p, prev ->
                    if (closed) addPathSegment(overlayPath, true, isLast, p, prev)
                }
            }

            // Draw only if there is something to draw
            if (strokePaint != null || fillPaint != null) {
                val drawPath = Path()
                forEachSegment(shape) { isLast, p, prev ->
                    if (hovered && (!isLast || !closed)) {
                        drawPoint(canvas, p.x, p.y, styles.outline)
                    }
                    addPathSegment(drawPath, closed, isLast, p, prev)
                }

                if (isHinting) {
                    overlayPaint?.let { canvas.drawPath(drawPath, it) }
                } else {
                    strokePaint?.let { canvas.drawPath(drawPath, it) }
                    fillPaint?.let { canvas.drawPath(drawPath, it) }
                }

                if (hovered) {
                    forEachSegment(shape) { isLast, p, _ ->
                        drawPoint(canvas, p.x, p.y, styles.whiteFill)
                        if (!closed && isLast) {
                            // Marks the end of an open polygon with a black dot of the hit radius.
                            canvas.drawCircle(p.x, p.y, HandleDimens.handleHitRadius, styles.blackFill)
                        }
                    }
                }
            }
        }

        private fun forEachSegment(
            shape: GaldaVel,
            action: (Boolean, PointF, PointF?) -> Unit
        ) {
            // An absent polygon gives -1, which no index matches.
            val lastIndex = (shape.polygon?.points?.size ?: 0) - 1
            var previous: PointF? = null
            shape.polygon?.points?.forEachIndexed { index, point ->
                val current = provider.mapPoint(point.toPointF())
                action.invoke(index == lastIndex, current, previous)
                previous = current
            }
        }

        private fun addPathSegment(
            path: Path,
            isClosed: Boolean,
            isLast: Boolean,
            current: PointF,
            previous: PointF?
        ) {
            if (previous == null) {
                path.moveTo(current.x, current.y)
            } else {
                path.lineTo(current.x, current.y)
                // Closes only when the last point is reached, so one-point polygons just move and
                // stay open.
                if (isLast && isClosed) path.close()
            }
        }

        private fun drawRoundedRect(shape: GaldaVel, isHinting: Boolean) {
            drawShapeBounds(shape) { left, top, right, bottom ->
                drawRoundedRectAt(2f, isHinting, left, top, right, bottom)
            }
        }

        private fun drawRoundedRectAt(
            round: Float,
            isHinting: Boolean,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float
        ) {
            if (this@CanvasPainter.path != null)
                this@CanvasPainter.path.addRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    floatArrayOf(
                        round,
                        round,
                        round,
                        round,
                        round,
                        round,
                        round,
                        round
                    ),
                    Path.Direction.CW
                )
            if (isHinting) {
                overlayPaint?.let {
                    canvas.drawRoundRect(
                        left,
                        top,
                        right,
                        bottom,
                        round,
                        round,
                        it
                    )
                }
            } else {
                strokePaint?.let {
                    canvas.drawRoundRect(
                        left,
                        top,
                        right,
                        bottom,
                        round,
                        round,
                        it
                    )
                }
                fillPaint?.let {
                    canvas.drawRoundRect(
                        left,
                        top,
                        right,
                        bottom,
                        round,
                        round,
                        it
                    )
                }
            }
        }
    }
}
