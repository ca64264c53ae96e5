/*
 * Draws a FrameLayout's transitioning children itself so that their stacking order during fragment
 * transitions can be controlled. Views join transitioningViews through startViewTransition and
 * leave through endViewTransition. While a view is listed, drawChild skips it in the normal pass,
 * and dispatchDraw paints it afterwards on top of every other child. Each removal override records
 * a removed child in removedTransitioningViews, but only if it is still transitioning.
 * forwardTransition then decides whether the removed views or the remaining ones are drawn on top.
 */
package no.ixbevan.renvoria.android.ui.navigation

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * Control over draw order for complex fragment transitions.
 */
class CustomFragmentContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds views between startViewTransition and endViewTransition, whether removed or not;
     * removedTransitioningViews stays a subset of it, because additions go through
     * addToRemovedIfTransitioning and endViewTransition clears both sets.
     */
    private val transitioningViews = mutableSetOf<View>()
    private val removedTransitioningViews = mutableSetOf<View>()

    /**
     * When true and some transitioning views are not removed yet, the removed transitioning views are drawn first
     * (below the others); otherwise they are drawn last.
     * Updated from the transition listeners of CustomNavHostFragment.
     */
    var forwardTransition = true

    override fun startViewTransition(view: View) {
        transitioningViews.add(view)
        super.startViewTransition(view)
    }

    override fun endViewTransition(view: View) {
        transitioningViews.remove(view)
        removedTransitioningViews.remove(view)
        super.endViewTransition(view)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Example: with transitioning {A, B} and A removed, 2 - 1 > 0, so when forwardTransition
        // is true A is drawn first and B ends up on top; when going back, B is drawn first and A
        // is on top. Once every transitioning view is removed the difference is 0, and the removed
        // views are drawn last whatever the flag says.
        val removedAfterDraw = transitioningViews.size - removedTransitioningViews.size > 0 && forwardTransition
        if (removedAfterDraw) {
            drawRemovedChildren(canvas)
        }
        drawNonRemovedChildren(canvas)
        if (!removedAfterDraw) {
            drawRemovedChildren(canvas)
        }
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // Returning false keeps transitioning children out of the normal pass, so dispatchDraw can
        // draw them once in its own order; without this they would be painted twice.
        if (transitioningViews.contains(child)) return false
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Every child receives the insets, whatever earlier children do with their own copy.
        for (i in 0 until childCount) {
            // Each child gets its own copy of the insets
            getChildAt(i).dispatchApplyWindowInsets(WindowInsets(insets))
        }
        // The original insets are returned unchanged
        return insets
    }

    // Only views that are in a transition are kept for drawing after removal
    private fun addToRemovedIfTransitioning(view: View) {
        if (transitioningViews.contains(view)) {
            removedTransitioningViews.add(view)
        }
    }

    private fun drawRemovedChildren(canvas: Canvas) {
        // Iterates a copy of the set and calls the parent's drawChild, because this class's
        // override would skip these views.
        removedTransitioningViews.toList().forEach {
            super.drawChild(canvas, it, drawingTime)
        }
    }
    private fun drawNonRemovedChildren(canvas: Canvas) {
        transitioningViews.forEach {
            if (!removedTransitioningViews.contains(it)) super.drawChild(canvas, it, drawingTime)
        }
    }

    override fun removeAllViewsInLayout() {
        val views = ArrayList<View>()
        // Children are collected before the parent clears them, since getChildAt can no longer
        // reach them afterwards.
        for (i in (childCount - 1) downTo 0) {
            val view = getChildAt(i)
            views.add(view)
        }
        super.removeAllViewsInLayout()
        views.forEach { addToRemovedIfTransitioning(it) }
    }

    override fun removeDetachedView(child: View, animate: Boolean) {
        super.removeDetachedView(child, animate)
        // Only animated detaches mark the child as removed.
        if (animate) {
            addToRemovedIfTransitioning(child)
        }
    }

    override fun removeView(view: View) {
        super.removeView(view)
        addToRemovedIfTransitioning(view)
    }

    override fun removeViewAt(index: Int) {
        val child = getChildAt(index)
        super.removeViewAt(index)
        addToRemovedIfTransitioning(child)
    }

    override fun removeViewInLayout(view: View) {
        super.removeViewInLayout(view)
        addToRemovedIfTransitioning(view)
    }

    override fun removeViews(start: Int, count: Int) {
        val views = ArrayList<View>()
        // Children from start until start + count are read before removal, for the same reason as
        // in removeAllViewsInLayout.
        for (i in start until start + count) {
            views.add(getChildAt(i))
        }
        super.removeViews(start, count)
        views.forEach { addToRemovedIfTransitioning(it) }
    }

    override fun removeViewsInLayout(start: Int, count: Int) {
        val views = ArrayList<View>()
        for (i in start until start + count) {
            views.add(getChildAt(i))
        }
        super.removeViewsInLayout(start, count)
        views.forEach { addToRemovedIfTransitioning(it) }
    }
}
