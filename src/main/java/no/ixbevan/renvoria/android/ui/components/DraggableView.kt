/*
 * Turns a touch gesture on this layout into drag callbacks. A down press records the start point,
 * and a move beyond the system touch slop starts a drag that reports offsets. An up or cancel ends
 * the drag, and a press released without crossing the slop counts as a click. The start, drag and
 * end listeners default to no-ops.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.ui.handleParentIntercept
import kotlin.math.abs

class DraggableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * True only from the move that crossed the slop until the next up, cancel or disable.
     */
    private var dragging = false
    private val startPoint = PointF()
    private val currentPoint = PointF()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Turning this off mid-drag ends the drag first, so endDragListener still fires before touches
     * fall back to the default handling.
     */
    var dragEnabled = true
        set(value) {
            if (!value) {
                stopDrag()
            }

            field = value
        }

    var startDragListener: () -> Unit = { defaultStartDrag() }
    var endDragListener: () -> Unit = { defaultEndDrag() }
    var dragListener: (dx: Float, dy: Float) -> Unit = { dx, dy -> ignoreDrag(dx, dy) }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        handleParentIntercept(event)
        if (!dragEnabled) {
            return super.onTouchEvent(event)
        }

        when {
            event?.action == MotionEvent.ACTION_DOWN -> {
                // rawX and rawY are screen coordinates, so the offsets stay relative to the finger
                // even if this view moves during the drag.
                startPoint.set(event.rawX, event.rawY)
                currentPoint.set(startPoint)
                dragging = false
            }

            event?.action == MotionEvent.ACTION_MOVE -> {
                currentPoint.set(event.rawX, event.rawY)

                if (!dragging) {
                    // Example: with a slop of 8 px and a down press at (100, 100), a move to (105,
                    // 109) exceeds the slop on y, so the drag starts and dragListener gets (5, 9).
                    dragging =
                        (abs(currentPoint.x - startPoint.x) > touchSlop ||
                            abs(currentPoint.y - startPoint.y) > touchSlop)
                    if (dragging) {
                        startDragListener()
                    }
                }

                if (dragging) {
                    // Offsets are cumulative from the down point, not from the previous move.
                    dragListener(currentPoint.x - startPoint.x, currentPoint.y - startPoint.y)
                }
            }

            event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL -> {
                if (!dragging && event.action == MotionEvent.ACTION_UP) {
                    performClick()
                }
                stopDrag()
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    private fun stopDrag() {
        if (dragging) {
            endDragListener()
        }
        dragging = false
    }

    private fun ignoreDrag(dx: Float, dy: Float) {}

    private fun defaultStartDrag() {}
    private fun defaultEndDrag() {}
}
