/*
 * An image view that lets the user add, select, move and resize shapes over its image, and build
 * polygons point by point. All shape geometry is in normalized image coordinates, where 0..1 spans
 * the image. A touch runs in this order: gesturesAt on touch down resets the per-gesture flags,
 * picks the selection and the resize anchor, and chooses which gestures are allowed. canDragAt
 * then applies each drag step, and onTap and onGestureEnd finish the gesture by adding polygon
 * points or notifying the listener. The shapes list, the selection and the drawing flag are shared
 * by all of these, and runSilently suppresses onShapesUpdated while it runs.
 */
package no.ixbevan.renvoria.android.creator.shapeseditor

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SizeF
import app.choice.GaldaVel
import app.choice.GaldaVel.Anchor
import app.choice.GaldaVel.Polygon
import app.choice.GaldaVel.Polygon.AddResult
import no.ixbevan.renvoria.android.common.InteractiveImageView
import drawing.overlay.HandleDimens
import drawing.overlay.ShapeRenderer
import drawing.overlay.StylePaints
import java.util.EnumSet
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class ShapesEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : InteractiveImageView(context, attrs, defStyleAttr) {
    /**
     * Polygon-building status sent to the listener; null means there is no polygon, or the polygon
     * is finished and valid.
     */
    enum class PolygonState {
        POLYGON_WAITING_FIRST_POINT,
        POLYGON_WAITING_CLOSING,
        POLYGON_LINES_OVERLAP;

        companion object {
            /**
             * The checks run in order, so an empty polygon reports waiting-first-point before
             * validity is checked. An invalid open polygon reports overlap rather than
             * waiting-closing. A null shape, a shape without a polygon, or a closed valid polygon
             * gives null.
             */
            fun fromShape(shape: GaldaVel?): PolygonState? {
                val polygon = shape?.polygon ?: return null
                return when {
                    polygon.isEmpty -> POLYGON_WAITING_FIRST_POINT
                    !polygon.isValid -> POLYGON_LINES_OVERLAP
                    !polygon.isClosed -> POLYGON_WAITING_CLOSING
                    else -> null
                }
            }

            /**
             * Maps the result of Polygon.addPoint: CLOSED and ADD_CLOSE end building (null),
             * OVERLAP reports overlap, and every other result, including null, means the polygon
             * still waits to be closed.
             */
            fun fromPathResult(result: AddResult?): PolygonState? {
                return when (result) {
                    AddResult.CLOSED, AddResult.ADD_CLOSE -> null
                    AddResult.OVERLAP -> POLYGON_LINES_OVERLAP
                    else -> POLYGON_WAITING_CLOSING
                }
            }
        }
    }

    interface ShapesEditorListener {
        fun onShapesUpdated(shapes: List<GaldaVel>, selection: GaldaVel?)
        fun onSelectionChanged(shape: GaldaVel?)
        fun getNextLabel(): String
        fun onPolygonStateChanged(state: PolygonState?)
        fun onShapesClosed(shapes: List<GaldaVel>, selection: GaldaVel?, isCreatingPolygon: Boolean)
        fun onShapesTapped(shapes: List<GaldaVel>, selection: GaldaVel?, isCreatingPolygon: Boolean)
    }

    companion object

    var listener: ShapesEditorListener? = null
    /**
     * List order is both drawing order and hit order; findShapeAt treats the last entry as
     * topmost.
     */
    val shapes = mutableListOf<GaldaVel>()
    var selection: GaldaVel? = null
        private set

    /**
     * True while a polygon is being built point by point. It blocks moving in canDragAt and sends
     * taps to addPoint in onGestureEnd.
     */
    private var drawing = false

    val isCreatingPolygon: Boolean
        get() = drawing

    /**
     * While this is on, gesturesAt never changes the selection and canCloseSelection returns
     * false.
     */
    var hintMode: Boolean = false
        set(value) {
            field = value
            renderer.setAnimating(value)
            invalidate()
        }

    var hintShapes: List<GaldaVel> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The last normalized pointer location. Each drag step measures from it and then replaces it,
     * so deltas are incremental.
     */
    private var dragStart: PointF? = null
    /**
     * The anchor of the selection hit at touch down; null makes a drag move the shape instead of
     * resizing it.
     */
    private var resizeHandle: Anchor? = null
    /**
     * The Euclidean length of the resize steps summed within one gesture, compared with the 0.02
     * threshold.
     */
    private var dragDistance = 0f
    private var hasMoved = false
    private var shapeMoved = false
    /**
     * Set by onTap so that onGestureEnd notifies the listener once for a non-polygon selection.
     */
    private var selectionPending = false
    private var dirty = false
    private var notifyEnabled = true
    private val shapePaint = StylePaints(context)
    /**
     * The renderer reads paints, coordinate mapping and the current selection through these
     * callbacks at draw time; shapePaint must be initialized above this line.
     */
    private val renderer = ShapeRenderer(createCallbacks())

    private fun createCallbacks() = object : ShapeRenderer.RenderDataProvider {
        override fun paints() = shapePaint

        override fun mapRect(rect: RectF): RectF {
            return normalizedRectToView(rect)
        }

        override fun mapPoint(point: PointF): PointF {
            return normalizedToScreen(point)
        }

        override fun invalidate() {
            this@ShapesEditorView.invalidate()
        }

        override fun selectedShape(): GaldaVel? = selection
    }

    /**
     * Refuses and returns false once 30 shapes exist. The starting rect comes from computeHintRect
     * and goes through adjustResizeRect with BottomRight and a zero delta, which only grows it to
     * the minimum hint size. The label is empty when there is no listener.
     */
    fun addShape(creator: (String, RectF) -> GaldaVel): Boolean {
        if (shapes.size >= 30) return false
        val label = listener?.getNextLabel().orEmpty()
        val anchor = HandleDimens.computeHintRect(shapes)
        val offset = adjustResizeRect(anchor, Anchor.BottomRight, PointF())
        val shape = creator(label, offset)
        // Only a shape with a polygon starts drawing mode; adding any other shape ends it.
        drawing = shape.polygon != null
        shapes.add(shape)
        notifyListener()
        setSelectedShape(shape)
        // setSelectedShape already reported the state, so the listener receives it twice.
        listener?.onPolygonStateChanged(PolygonState.fromShape(shape))
        invalidate()
        return true
    }

    /**
     * Returns early so an empty list causes no listener or selection callbacks.
     */
    fun clearShapes() {
        if (shapes.isEmpty()) return
        shapes.clear()
        notifyListener()
        setSelectedShape(null)
        invalidate()
    }

    fun hasSelection(): Boolean {
        return selection != null
    }

    fun hasNoShapes(): Boolean {
        return shapes.isEmpty()
    }

    fun deleteSelected() {
        selection?.let { shape ->
            shapes.remove(shape)
            notifyListener()
            setSelectedShape(null)
            invalidate()
        }
    }

    /**
     * Replaces the list without onShapesUpdated. setSelectedShape is not gated, so selection and
     * polygon-state callbacks still fire. canDrawMore sets drawing mode directly.
     */
    fun setShapes(shapes: List<GaldaVel>?, selection: GaldaVel? = null, canDrawMore: Boolean = false) {
        runSilently {
            this.shapes.clear()
            shapes?.let { this.shapes.addAll(it) }
            setSelectedShape(selection)
            this.drawing = canDrawMore
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no shapes nothing is drawn, not even hintShapes.
        if (shapes.isNotEmpty()) {
            renderer.draw(canvas, shapes, selection, getDisplayedRect(), hintMode, hintShapes)
        }
    }

    /**
     * Called at touch down. The handle stroke width is converted to a normalized width and used as
     * the hit tolerance for anchors.
     */
    override fun gesturesAt(point: PointF): EnumSet<InteractiveImageView.Gesture> {
        val normalized = screenToNormalizedImage(point)
        val handleStroke = toNormalizedSize(
            SizeF(HandleDimens.largeStroke, 0f),
        ).width
        val hitShape = findShapeAt(normalized)
        val empty = selection == null
        val differentHit = hitShape != null && hitShape != selection
        dragDistance = 0f
        hasMoved = false
        shapeMoved = false
        selectionPending = false
        dirty = false

        // The selection changes here only when nothing is selected, or when another shape is hit
        // and the current one is closed and valid. This lets an unfinished polygon keep the
        // selection while the user taps elsewhere.
        if (!hintMode && (empty || (differentHit && canCloseSelection()))) {
            setSelectedShape(hitShape)
        }

        // Looks for the anchor on the selection as it stands after the line above, so a newly
        // selected shape can be resized in the same touch.
        selection?.let { shape ->
            resizeHandle = shape.findAnchor(normalized.x, normalized.y, handleStroke)
        }

        dragStart = normalized
        // A touch on empty space allows only CLICK, so onTap and onGestureEnd still run.
        return if (hitShape != null || resizeHandle != null) {
            InteractiveImageView.Gesture.all()
        } else {
            EnumSet.of(InteractiveImageView.Gesture.CLICK)
        }
    }

    /**
     * Reselects the shape under the tap, or clears the selection on a miss, but only when the
     * current selection is closed and valid. It then marks selectionPending so that onGestureEnd
     * notifies.
     */
    override fun onTap(point: PointF) {
        runSilently {
            val location = screenToNormalizedImage(point)
            if (canCloseSelection()) {
                val shapeHit = findShapeAt(location)
                setSelectedShape(shapeHit)
            }
            selectionPending = true
        }
    }

    /**
     * Each call applies one drag step as a side effect. A resize handle takes priority over
     * moving, moving is disabled while drawing, and nothing is dragged without a selection.
     */
    override fun canDragAt(point: PointF): Boolean {
        val location = screenToNormalizedImage(point)
        val shape: GaldaVel? = selection

        return when {
            shape != null && resizeHandle != null -> {
                dragWith(location) { diff, bounds -> resizeByDrag(diff, bounds) }
                true
            }

            shape != null && !drawing -> {
                dragWith(location) { diff, bounds -> moveShape(diff, bounds) }
                true
            }

            else -> false
        }
    }

    /**
     * Only non-drag gestures reach the polygon and notify logic below; a drag ends with just the
     * state reset at the bottom.
     */
    override fun onGestureEnd(point: PointF, drag: Boolean) {
        if (!drag) {
            val polygon = selection?.polygon
            if (polygon != null) {
                if (drawing) {
                    val location = screenToNormalizedImage(point)
                    // Clamping a zero-size rect at the tap shifts the point into the 0..1 range.
                    val bounds = clampToBounds(RectF(location.x, location.y, location.x, location.y), false)
                    // A point is added when the tap was not a real resize and lies inside the
                    // image, or when it hits the last point's handle.
                    if ((isTapCandidate() && isInUnitBounds(location)) || hitsHandle(polygon, bounds)) {
                        val result = polygon.addPoint(bounds.left, bounds.top)
                        // A polygon that has been closed leaves drawing mode.
                        if (result.isClosed) {
                            drawing = false
                        }
                        listener?.onShapesClosed(shapes, selection, drawing)
                        listener?.onPolygonStateChanged(PolygonState.fromPathResult(result))
                        invalidate()
                    } else if (exceedsDragThreshold()) {
                        listener?.onShapesTapped(shapes, selection, drawing)
                    }
                } else if (exceedsDragThreshold()) {
                    listener?.onShapesTapped(shapes, selection, drawing)
                }

                selection?.polygon?.clearCachedIndex()
            } else if (selectionPending || dirty) {
                notifyListener()
            }
        }
        shapeMoved = false
        hasMoved = false
        resizeHandle = null
        dragStart = null
    }

    // Searches from the topmost (last added) shape downwards.
    private fun findShapeAt(point: PointF?): GaldaVel? {
        // A null point never hits anything.
        point ?: return null
        return shapes.lastOrNull { it.contains(point.x, point.y) }
    }

    private fun hitsHandle(polygon: Polygon, bounds: RectF): Boolean {
        return polygon.hitsLastPoint(bounds.left, bounds.top, resizeHandle)
    }

    /**
     * Does nothing until gesturesAt has set dragStart. Example: start (0.2, 0.3) and location
     * (0.25, 0.28) give a delta of (0.05, -0.02), and dragStart becomes (0.25, 0.28).
     */
    private fun dragWith(location: PointF, operation: (PointF, RectF) -> Unit) {
        val start = dragStart ?: return
        val delta = PointF(location.x, location.y)
        delta.offset(-start.x, -start.y)
        val shapeRect = selection?.getBounds() ?: RectF()
        operation(delta, shapeRect)
        invalidate()
        dragStart = location
        dirty = true
    }

    /**
     * While drawing, small moves are ignored until the summed distance reaches 0.02. For example,
     * two steps of 0.01 each: the first is skipped and the second applies. Frame anchors clamp
     * only the crossing edge, so the shape shrinks at the border. Indexed anchors shift the point
     * back inside instead.
     */
    private fun resizeByDrag(delta: PointF, bounds: RectF) {
        val resized = adjustResizeRect(bounds, resizeHandle, delta)
        val candidate = clampToBounds(resized, resizeHandle !is Anchor.IndexedAnchor)
        dragDistance += sqrt(abs(delta.x).pow(2) + abs(delta.y).pow(2))
        if (!drawing || dragDistance >= 0.02f) {
            selection?.apply { resize(candidate.left, candidate.top, candidate.width(), candidate.height(), resizeHandle) }
            hasMoved = true
            listener?.onPolygonStateChanged(PolygonState.fromShape(selection))
        }
    }

    private fun moveShape(delta: PointF, bounds: RectF) {
        // Keeps the size and shifts the rect back inside. Example: left 0.9 and right 1.0 moved by
        // +0.05 give 0.95..1.05, which is clamped to 0.9..1.0.
        val moved = clampToBounds(offsetRect(bounds, delta), false)
        selection?.apply { resize(moved.left, moved.top, moved.width(), moved.height(), null) }
        shapeMoved = true
    }

    /**
     * The early return avoids duplicate callbacks; these callbacks are not gated by notifyEnabled.
     */
    private fun setSelectedShape(shape: GaldaVel?) {
        if (shape == selection) {
            return
        }

        selection = shape
        listener?.onSelectionChanged(shape)
        listener?.onPolygonStateChanged(PolygonState.fromShape(shape))
        invalidate()
    }

    private fun offsetRect(rect: RectF, delta: PointF): RectF {
        rect.offset(delta.x, delta.y)
        return rect
    }

    /**
     * Mutates and returns the same rect. Dragging an edge past the opposite edge pins the rect to
     * the minimum size. Example: with a minimum width of 0.1, left 0.2, right 0.5 and delta.x
     * 0.35, left becomes 0.55, the width is negative, and left is reset to 0.4.
     */
    private fun adjustResizeRect(rect: RectF, anchor: Anchor?, delta: PointF): RectF {
        val minimumSize = toNormalizedSize(
            SizeF(HandleDimens.hintSize, HandleDimens.hintSize),
        )

        // A null anchor falls to else and leaves the rect unchanged.
        when (anchor) {
            is Anchor.TopLeft -> {
                rect.left += delta.x
                rect.top += delta.y
                enforceMinWidthLeft(rect, minimumSize)
                enforceMinHeightTop(rect, minimumSize)
            }

            is Anchor.TopCenter -> {
                rect.top += delta.y
                enforceMinHeightTop(rect, minimumSize)
            }

            is Anchor.TopRight -> {
                rect.right += delta.x
                rect.top += delta.y
                enforceMinWidthRight(rect, minimumSize)
                enforceMinHeightTop(rect, minimumSize)
            }

            is Anchor.MiddleLeft -> {
                rect.left += delta.x
                enforceMinWidthLeft(rect, minimumSize)
            }

            is Anchor.MiddleRight -> {
                rect.right += delta.x
                enforceMinWidthRight(rect, minimumSize)
            }

            is Anchor.BottomLeft -> {
                rect.left += delta.x
                rect.bottom += delta.y
                enforceMinWidthLeft(rect, minimumSize)
                enforceMinHeightBottom(rect, minimumSize)
            }

            is Anchor.BottomCenter -> {
                rect.bottom += delta.y
                enforceMinHeightBottom(rect, minimumSize)
            }

            is Anchor.BottomRight -> {
                rect.right += delta.x
                rect.bottom += delta.y
                enforceMinWidthRight(rect, minimumSize)
                enforceMinHeightBottom(rect, minimumSize)
            }

            is Anchor.IndexedAnchor -> {
                // Collapses the rect to a zero-size point at the anchor's point plus the delta.
                rect.left = anchor.point.x + delta.x
                rect.top = anchor.point.y + delta.y
                rect.right = rect.left
                rect.bottom = rect.top
            }

            else -> Unit
        }

        return rect
    }

    private fun enforceMinWidthLeft(rect: RectF, size: SizeF) {
        if (rect.width() < size.width) {
            rect.left = rect.right - size.width
        }
    }

    private fun enforceMinWidthRight(rect: RectF, size: SizeF) {
        if (rect.width() < size.width) {
            rect.right = rect.left + size.width
        }
    }

    private fun enforceMinHeightTop(rect: RectF, size: SizeF) {
        if (rect.height() < size.height) {
            rect.top = rect.bottom - size.height
        }
    }

    private fun enforceMinHeightBottom(rect: RectF, size: SizeF) {
        if (rect.height() < size.height) {
            rect.bottom = rect.top + size.height
        }
    }

    /**
     * With handle true, only the crossing edge is clamped; with handle false, the whole rect is
     * translated and keeps its size. Only one horizontal and one vertical edge is corrected per
     * call. Example (false): left -0.1 and right 0.2 become 0 and 0.3.
     */
    private fun clampToBounds(rect: RectF, handle: Boolean): RectF {
        if (rect.left < 0f) {
            if (handle) {
                rect.left = 0f
            } else {
                val width = rect.width()
                rect.left = 0f
                rect.right = 0f + width
            }
        } else if (rect.right > 1f) {
            if (handle) {
                rect.right = 1f
            } else {
                val width = rect.width()
                rect.right = 1f
                rect.left = 1f - width
            }
        }
        if (rect.top < 0f) {
            if (handle) {
                rect.top = 0f
            } else {
                val height = rect.height()
                rect.top = 0f
                rect.bottom = 0f + height
            }
        } else if (rect.bottom > 1f) {
            if (handle) {
                rect.bottom = 1f
            } else {
                val height = rect.height()
                rect.bottom = 1f
                rect.top = 1f - height
            }
        }
        return rect
    }

    private fun notifyListener() {
        if (!notifyEnabled) return
        listener?.onShapesUpdated(shapes, selection)
    }

    // Runs the block without notifying the listener of shape updates.
    private fun runSilently(block: () -> Unit) {
        // The finally block re-enables notifications even if the block throws, and always redraws.
        try {
            notifyEnabled = false
            block()
        } finally {
            notifyEnabled = true
            invalidate()
        }
    }

    /**
     * False when nothing is selected, when the selection is open or invalid, or when hint mode is
     * on.
     */
    private fun canCloseSelection(): Boolean {
        val shape = selection
        return shape?.isClosed == true && shape.isValid && hintMode.not()
    }

    /**
     * 0.02 is in normalized units, so it is 2% of the image's width or height.
     */
    private fun exceedsDragThreshold() = dragDistance >= 0.02f

    /**
     * True when no resize was applied, or when the dragged distance stayed under the threshold.
     */
    private fun isTapCandidate() = hasMoved.not() || exceedsDragThreshold().not()

    /**
     * Both bounds are inclusive, so points on the image edge count as inside.
     */
    private fun isInUnitBounds(point: PointF): Boolean =
        point.x in 0f..1f && point.y in 0f..1f
}
