/*
 * Pinch-zoomable, pannable image view that draws the ImageView content under an extra zoom
 * (scaleFactor) and translation (position) on top of imageMatrix. Every touch goes to a
 * ScaleGestureDetector for two-finger zoom, and moves also go to a drag path that pans by the
 * finger delta. Both paths clamp position so the image edges never move inward past where they sit
 * unzoomed, then call boundsChangeListener. A touch that ends without a pan, a pinch or a
 * subclass-claimed drag counts as a tap. The conversion helpers read the same zoom, position and
 * imageMatrix translation, and subclasses steer touches through gesturesAt, canDragAt, onTap and
 * onGestureEnd.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SizeF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.widget.ImageView
import app.api.getFittedSize
import app.ui.handleParentIntercept
import app.ui.isTablet
import java.util.EnumSet
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class InteractiveImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CircleMaskedImageView(context, attrs, defStyleAttr), ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Quick scale is off, so only two-finger pinches change the zoom.
     */
    private val scaleDetector = ScaleGestureDetector(context, this).apply { isQuickScaleEnabled = false }
    /**
     * Zoom at onScaleBegin; onScale multiplies the detector's factor, which is measured from the
     * pinch start, onto it.
     */
    private var startScale = 0f

    /**
     * Pinch focus in unscaled content units relative to position, fixed at onScaleBegin so the
     * same content point stays under the fingers.
     */
    private val focusOffset = PointF()
    private val touchDownPoint = PointF()
    private val startPosition = PointF()
    private var scaleStartPosition = PointF()
    /**
     * Gestures allowed for the current touch, chosen by gesturesAt on ACTION_DOWN.
     */
    private var gestureTypes: EnumSet<Gesture> = Gesture.all()
    /**
     * The view rectangle mapped through imageMatrix; its left and top serve as the image margins
     * in the clamp math. onScale does not refresh it and relies on the refresh made through
     * clampPointToImage on ACTION_DOWN.
     */
    private val imageBounds = RectF()
    private val maxScale = if (isTablet(context)) 2f else 4f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * True once the touch pans past touchSlop or a pinch begins; it blocks the tap on ACTION_UP.
     */
    private var gestureActive = false
    /**
     * Set when canDragAt claims a move, so the release is not treated as a tap.
     */
    private var touchConsumed = false
    /**
     * Pointer count of the previous ACTION_MOVE; it is not reset on ACTION_DOWN, so the first move
     * of a touch compares against the last move of the earlier touch, or 0 before any.
     */
    private var pointerCount = 0

    val position = PointF()
    /**
     * applyDrag pans by the difference between a move and this point.
     */
    val lastTouch = PointF()
    var interactionEnabled = true
    /**
     * Called after every pan or zoom update; the default does nothing.
     */
    var boundsChangeListener: () -> Unit = { defaultBoundsCallback() }
    var scaleFactor: Float = 1f
        /**
         * Redraw is requested only when the zoom changes; a change of position alone does not
         * invalidate here.
         */
        private set(scale) {
            if (field != scale) {
                invalidate()
            }
            field = scale
        }

    override fun onDraw(canvas: Canvas) {
        // With interaction off, the content is drawn without scaleFactor and position, even if
        // they are not at rest.
        if (!interactionEnabled) {
            super.onDraw(canvas)
            return
        }

        // Translating before scaling puts a content point p at p * scaleFactor + position.
        canvas.save()
        canvas.translate(position.x, position.y)
        canvas.scale(scaleFactor, scaleFactor)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Clamped to [1, maxScale]: startScale 2 and a pinch of 1.5 give 3, capped to 2 on
        // tablets.
        scaleFactor = min(max(startScale * detector.scaleFactor, 1f), maxScale)

        // Keeps the focus still: with focus x 100, position 0 and startScale 1, zooming to 2 gives
        // position -100, and content x 100 draws at 100 * 2 - 100 = 100.
        position.x = clampX(scaleStartPosition.x - focusOffset.x * (scaleFactor - startScale))
        position.y = clampY(scaleStartPosition.y - focusOffset.y * (scaleFactor - startScale))

        boundsChangeListener()
        // Returning false lets the detector keep accumulating from the pinch start, which the
        // multiplication by startScale needs.
        return false
    }

    private fun updateImageBounds() {
        imageBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        imageMatrix.mapRect(imageBounds)
    }

    private fun applyDrag(x: Float, y: Float) {
        updateImageBounds()

        // Pans by the finger delta since the previous event, then clamps.
        position.x = clampX(position.x + x - lastTouch.x)
        position.y = clampY(position.y + y - lastTouch.y)

        boundsChangeListener()
    }

    private fun clampX(currentX: Float): Float {
        // imageBounds.left counts as the left edge and width - left as the right edge, i.e.
        // margins taken as symmetric.
        return clampOffset(currentX, imageBounds.left, width - imageBounds.left)
    }

    private fun clampY(currentY: Float): Float {
        return clampOffset(currentY, imageBounds.top, height - imageBounds.top)
    }

    private fun clampOffset(current: Float, min: Float, max: Float): Float {
        // The allowed range is [-max * (s - 1), -min * (s - 1)] and shrinks to 0 at s 1. Example:
        // width 1000, left 100, s 2 gives [-900, -100]; at -100 the left edge draws at 100 * 2 -
        // 100 = 100, and at -900 the right edge draws at 900 * 2 - 900 = 900.
        val maxOffset = -min * (scaleFactor - 1f)
        val minOffset = -max * (scaleFactor - 1f)
        return Math.max(Math.min(current, maxOffset), minOffset)
    }

    /**
     * Returns the displayed image rectangle in coordinates within this view. This function takes
     * settings changed by [reset] etc into account.
     *
     * This function may create new object instances while executing and therefore may be slow. Avoid
     * calling it repeatedly, such as in [View.onDraw], or [onScale].
     */
    fun getDisplayedRect(): RectF {
        val size = getContentSize()
        val topLeft = imageToScreen(PointF())
        val x = topLeft.x
        val y = topLeft.y
        // An unknown content size (0, or a negative intrinsic size) falls back to the view size,
        // unscaled.
        val w = if (size.width > 0) size.width * scaleFactor else width.toFloat()
        val h = if (size.height > 0) size.height * scaleFactor else height.toFloat()
        return RectF(x, y, x + w, y + h)
    }

    /**
     * Returns the image content size without taking the [scaleFactor] into account.
     *
     * Uses the drawable intrinsic width/height when the scale type is MATRIX, and otherwise the value
     * returned from [getFittedSize]. Returns an empty size if it cannot be determined.
     */
    private fun getContentSize(): SizeF {
        // Any failure, such as a missing drawable, yields an empty size, which callers read as
        // unknown.
        return try {
            if (scaleType == ImageView.ScaleType.MATRIX) {
                val d = drawable
                SizeF(d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            } else {
                val size = getFittedSize()
                SizeF(size.width.toFloat(), size.height.toFloat())
            }
        } catch (e: Throwable) {
            SizeF(0f, 0f)
        }
    }

    /**
     * Returns the gestures allowed for a touch starting at [point].
     */
    protected open fun gesturesAt(point: PointF): EnumSet<Gesture> = Gesture.all()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        handleParentIntercept(event)

        if (!interactionEnabled) {
            // Keeps lastTouch current so a drag after re-enabling starts from the right point.
            lastTouch.set(event.x, event.y)
            return super.onTouchEvent(event)
        }

        scaleDetector.onTouchEvent(event)

        // event.action keeps the pointer index bits, so pointer-down and pointer-up events match
        // no branch.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint.set(event.x, event.y)
                startPosition.set(position)
                lastTouch.set(touchDownPoint)
                gestureActive = false
                touchConsumed = false
                gestureTypes = gesturesAt(PointF(event.x, event.y))
                // A down point outside the image's on-screen bounds lets the parent intercept the
                // touch again.
                val clampedPoint = clampPointToImage(touchDownPoint)
                if (clampedPoint != touchDownPoint) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                onGestureEnd(PointF(event.x, event.y), gestureActive)
                gestureActive = false
            }
            MotionEvent.ACTION_UP -> {
                // performClick runs for any unmoved, unclaimed touch; onTap runs only when CLICK
                // is allowed.
                if (!gestureActive && !touchConsumed) {
                    if (gestureTypes.contains(Gesture.CLICK)) {
                        onTap(PointF(event.x, event.y))
                    }
                    performClick()
                }
                onGestureEnd(PointF(event.x, event.y), gestureActive)
                gestureActive = false
                touchConsumed = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Only drag when the pointer count is unchanged since the previous move event
                val noPointerCountChange: (MotionEvent, InteractiveImageView) -> Boolean =  { ev, view -> ev.pointerCount == view.pointerCount }

                // The pointer count check stops a jump when a finger is added or lifted, since
                // event.x then belongs to a different pointer than lastTouch.
                if (!scaleDetector.isInProgress && isDragAllowed(this, event) && noPointerCountChange(event, this)) {
                    applyDrag(event.x, event.y)
                    invalidate()

                    if (!gestureActive) {
                        // The touch becomes a gesture once it moves more than touchSlop from the
                        // down point on either axis.
                        gestureActive = abs(event.x - touchDownPoint.x) > touchSlop || abs(event.y - touchDownPoint.y) > touchSlop
                        if (gestureActive) {
                            // Distance the image actually moved since ACTION_DOWN; under 1 pixel
                            // means clamping held it, as at zoom 1, so the parent may take the
                            // touch.
                            val localMovePoint = PointF(startPosition.x, startPosition.y).apply { offset(-position.x, -position.y) }
                            if (localMovePoint.length() < 1.0) {
                                parent?.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }

                // Updated after every move, panned or not, so the next delta never includes
                // movement made during a pinch.
                lastTouch.set(event.x, event.y)
                pointerCount = event.pointerCount
            }
        }

        // Consumes every event while interaction is on, so the view keeps receiving the stream.
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        gestureActive = true
        touchConsumed = false
        startScale = scaleFactor
        scaleStartPosition.set(position)
        // Example: focus 300, position -100 and zoom 2 give a content offset of 200.
        focusOffset.x = (detector.focusX - position.x) / scaleFactor
        focusOffset.y = (detector.focusY - position.y) / scaleFactor
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {}

    private fun defaultBoundsCallback() {}
    protected open fun onTap(point: PointF) {}
    /**
     * True means the subclass handles the drag at this point; the view then does not pan and marks
     * the touch consumed.
     */
    protected open fun canDragAt(point: PointF): Boolean = false
    protected open fun onGestureEnd(point: PointF, drag: Boolean) {}

    fun imageToScreen(point: PointF): PointF {
        // Mapping the origin yields only the translation of imageMatrix; its scale is not applied
        // to the point.
        val drawableMatrixPosition = FloatArray(2)
        imageMatrix.mapPoints(drawableMatrixPosition)

        // Example: translation 50, point x 10, scaleFactor 2 and position -100 give (10 + 50) * 2
        // - 100 = 20.
        return PointF((point.x + drawableMatrixPosition[0]) * scaleFactor + position.x, (point.y + drawableMatrixPosition[1]) * scaleFactor + position.y)
    }

    fun imageRectToScreen(rect: RectF): RectF {
        val tl = imageToScreen(PointF(rect.left, rect.top))
        val scaledWidth = rect.width() * scaleFactor
        val scaledHeight = rect.height() * scaleFactor
        return RectF(tl.x, tl.y, tl.x + scaledWidth, tl.y + scaledHeight)
    }

    fun screenToImage(point: PointF): PointF {
        if (scaleFactor == 0f) {
            return PointF()
        }

        val drawableMatrixPosition = FloatArray(2)
        imageMatrix.mapPoints(drawableMatrixPosition)

        // Inverse of imageToScreen: 20 maps back to (20 + 100) / 2 - 50 = 10.
        return PointF((point.x - position.x) / scaleFactor - drawableMatrixPosition[0], (point.y - position.y) / scaleFactor - drawableMatrixPosition[1])
    }

    fun screenToNormalizedImage(point: PointF): PointF {
        val imagePoint = screenToImage(point)

        val size = getContentSize()
        // Example: image x 150 on a content width of 600 gives 0.25; an unknown width gives 0.
        val x = if (size.width > 0) {
            imagePoint.x / size.width
        } else {
            0f
        }
        val y = if (size.height > 0) {
            imagePoint.y / size.height
        } else {
            0f
        }

        return PointF(x, y)
    }

    /**
     * Clamps [pos] so it never falls outside of the bounds of the displayed image in screen space.
     */
    fun clampPointToImage(pos: PointF): PointF {
        updateImageBounds()

        // The same edges as clampX and clampY, moved to screen space with scaleFactor and
        // position.
        val imageLeft = imageBounds.left * scaleFactor + position.x
        val imageTop = imageBounds.top * scaleFactor + position.y
        val imageRight = (width - imageBounds.left) * scaleFactor + position.x
        val imageBottom = (height - imageBounds.top) * scaleFactor + position.y

        return PointF(
            pos.x.coerceIn(imageLeft, imageRight),
            pos.y.coerceIn(imageTop, imageBottom)
        )
    }

    /**
     * Converts a rectangle normalized to the image content size (not taking current scale or
     * interactions into account) to a rectangle in on screen coordinates.
     */
    fun normalizedRectToView(rect: RectF): RectF {
        // With an unknown content size the result is an empty rectangle at the content origin.
        val size = getContentSize()
        // Scale the normalized rect to image space
        val imageRect = RectF(rect.left * size.width, rect.top * size.height, rect.right * size.width, rect.bottom * size.height)
        // Convert the image space rect to on-screen
        return imageRectToScreen(imageRect)
    }

    /**
     * Converts [size] to a size relative to the image content size.
     * Returns 0 for a dimension where the content size is unknown.
     */
    fun toNormalizedSize(size: SizeF): SizeF {
        val imageSize = getContentSize()
        val width = if (imageSize.width > 0) {
            size.width / imageSize.width
        } else {
            0f
        }
        val height = if (imageSize.height > 0) {
            size.height / imageSize.height
        } else {
            0f
        }

        return SizeF(width, height)
    }

    /**
     * Converts a normalized position (i.e. relative to the size of the image content) to a
     * position in on screen coordinates.
     */
    fun normalizedToScreen(ratio: PointF): PointF {
        val size = getContentSize()
        val localPos = PointF(ratio.x * size.width, ratio.y * size.height)
        return imageToScreen(localPos)
    }

    /**
     * Side effect: sets touchConsumed when canDragAt claims the point.
     */
    private fun isDragAllowed(view: InteractiveImageView, event: MotionEvent): Boolean {
        return if (view.gestureTypes.contains(Gesture.DRAG)) {
            if (view.canDragAt(PointF(event.x, event.y))) {
                view.touchConsumed = true
                false
            } else {
                true
            }
        } else {
            false
        }
    }

    fun reset() {
        // Returns to the unzoomed state; it invalidates only if scaleFactor was not already 1.
        scaleFactor = 1f
        position.set(0f, 0f)
    }

    /**
     * Kinds of touch gestures the view may handle at a point.
     */
    enum class Gesture {
        DRAG,
        CLICK,
        ;

        companion object {
            /**
             * Builds a new mutable set on each call.
             */
            fun all() = EnumSet.allOf(Gesture::class.java)
        }
    }
}
