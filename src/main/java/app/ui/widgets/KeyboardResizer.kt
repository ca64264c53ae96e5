package app.ui.widgets

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Resizes the first child of the content view to the visible window frame whenever the global layout changes,
 * e.g. when the soft keyboard is shown or hidden.
 *
 * @constructor Creates an instance of KeyboardResizer
 * @param activity The activity where the keyboard resizer should be applied
 */
class KeyboardResizer(activity: Activity) {
    /**
     * Starts at 0, so the first layout applies the visible height unless that height is 0.
     */
    private var lastHeight = 0
    private val contentRoot = activity.requireViewById<ViewGroup>(android.R.id.content)
    /**
     * Needs the content view to have a child whose params are FrameLayout.LayoutParams; otherwise
     * construction throws.
     */
    private val contentChild = contentRoot.getChildAt(0)
    private val childLayoutParams = contentChild.layoutParams as FrameLayout.LayoutParams

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateLayout() }
    private val visibleFrame = Rect()

    /**
     * Sizes the content child to the visible display frame when its height has changed.
     */
    private fun updateLayout() {
        contentRoot.getWindowVisibleDisplayFrame(visibleFrame)
        val adjustedHeight = visibleFrame.height()
        // Resizing triggers another global layout, and this guard stops that from repeating when
        // the height is unchanged.
        if (adjustedHeight != lastHeight) {
            childLayoutParams.height = adjustedHeight
            // Places the child at the visible frame right away, and requestLayout then remeasures
            // it with the new height.
            contentChild.layout(
                visibleFrame.left,
                visibleFrame.top,
                visibleFrame.right,
                visibleFrame.bottom
            )
            contentChild.requestLayout()
            lastHeight = adjustedHeight
        }
    }

    /**
     * Registers the global layout listener to listen for view tree layout changes.
     */
    fun register() {
        // Using a ViewTreeObserver that is no longer alive throws, so registration is skipped
        // then.
        if (contentChild.viewTreeObserver?.isAlive == true) {
            contentChild.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }
    }

    /**
     * Unregisters the global layout listener to stop listening for view tree layout changes.
     */
    fun unregister() {
        // Must use the same listener instance that register added, or the removal does nothing.
        if (contentChild.viewTreeObserver?.isAlive == true) {
            contentChild.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
    }
}
