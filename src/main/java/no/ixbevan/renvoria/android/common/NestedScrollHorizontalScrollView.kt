/*
 * Horizontal scroll view that feeds its touch events to a SwipeDetector and acts as that
 * detector's listener. ACTION_DOWN resets the detector. On later move and touch events, a true
 * result from the detector calls onStopNestedScroll on each NestedScrollingParent ancestor and
 * counts the event as handled. While this view's detector is SwipeDetector.activeDetector, touch
 * events go straight to the normal HorizontalScrollView handling.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

class NestedScrollHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle), SwipeListener {

    private val nestedScrollDelegate = SwipeDetector(this)

    /**
     * Tells the detector that this view scrolls horizontally.
     */
    override fun getLayoutOrientation(): Int = LinearLayout.HORIZONTAL

    override fun onGestureReset() {
        smoothScrollBy(0, 0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                nestedScrollDelegate.reset(ev!!)
                super.onInterceptTouchEvent(ev)
            }
            // On move events, interception depends only on the detector; returning true takes the
            // gesture from child views.
            MotionEvent.ACTION_MOVE -> stopNestedScrollOnTouch(ev!!)
            else -> super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When this view's detector is the active one, events scroll the view normally without
        // consulting the detector.
        if (SwipeDetector.activeDetector == nestedScrollDelegate) {
            return super.onTouchEvent(ev)
        }

        val stopExecuted = stopNestedScrollOnTouch(ev)

        // When stopping was triggered, the || short-circuits and super.onTouchEvent is skipped, so
        // this event does not scroll the view.
        return stopExecuted || super.onTouchEvent(ev)
    }

    private fun stopNestedScrollOnTouch(ev: MotionEvent): Boolean {
        val parentHelper = nestedScrollDelegate.onTouchEvent(ev)
        if (parentHelper) {
            getScrollingParents().forEach { it.onStopNestedScroll(this) }
        }
        return parentHelper
    }

    /**
     * Walks up every ViewGroup ancestor, nearest first, collecting those that implement
     * NestedScrollingParent. It stops at the first parent that is not a ViewGroup.
     */
    private fun getScrollingParents(): List<androidx.core.view.NestedScrollingParent> {
        val nestedScrollingParents = mutableListOf<androidx.core.view.NestedScrollingParent>()
        var currentParent = parent
        while (currentParent is ViewGroup) {
            if (currentParent is androidx.core.view.NestedScrollingParent) {
                nestedScrollingParents.add(currentParent)
            }
            currentParent = currentParent.parent
        }
        return nestedScrollingParents
    }
}
