/*
 * Shows a short text tooltip in a PopupWindow placed just above an anchor view and centred on it
 * horizontally, fading it in and out. One inflated binding and one popup are kept as shared state.
 * show replaces any current popup. hide fades the content out before dismissing. The auto-hide
 * timer is posted on the parent view, and the popup's dismiss listener clears both the pending
 * timer and the popup reference.
 */
package no.ixbevan.renvoria.android.ui.components

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import ui.binding.TextLayoutBinding
import app.android.getLayoutInflater

class AnchoredPopup(
    private val parent: ViewGroup,
) {
    /**
     * Inflated lazily by show and reused across calls. It is set back to null when a hide fade
     * finishes, so the next show inflates a fresh layout.
     */
    private var tooltipBinding: TextLayoutBinding? = null
    private var popupWindow: PopupWindow? = null
    private val autoHideRunnable =
        Runnable {
            hide()
        }

    private fun dismissPopup() {
        popupWindow?.dismiss()
    }

    fun hide() {
        // Drops a pending auto-hide so it cannot fire again after this manual hide.
        parent.removeCallbacks(autoHideRunnable)
        tooltipBinding?.let {
            // Cancelling first stops a running fade-in, whose end action would otherwise schedule
            // another auto-hide.
            it.root.animate().cancel()
            it.root.animate().alpha(0f).setDuration(350L).withEndAction {
                tooltipBinding = null
                dismissPopup()
            }.start()
        }
    }

    fun show(
        anchor: View,
        message: String,
        autoHide: Boolean = true,
    ) {
        val context = anchor.context

        // Lazy initialization of binding
        if (tooltipBinding == null) {
            tooltipBinding = TextLayoutBinding.inflate(anchor.getLayoutInflater(), null, false)
        }

        tooltipBinding?.let { binding ->
            binding.textView.text = message

            // Ensure existing popup is dismissed if any
            dismissPopup()

            // Initialize PopupWindow
            popupWindow =
                PopupWindow(context).apply {
                    contentView = binding.root
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    isFocusable = true
                    elevation = 16f
                    setBackgroundDrawable(ContextCompat.getDrawable(parent.context, android.R.color.transparent))
                    // Clear the state once the popup is dismissed
                    setOnDismissListener {
                        parent.removeCallbacks(autoHideRunnable)
                        popupWindow = null
                    }
                }

            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            // Kept invisible while it is measured and placed, so it does not flash at full opacity
            // before the fade-in starts.
            binding.root.visibility = View.INVISIBLE
            // Measure the popup view
            binding.root.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )

            // Centre of the anchor minus half the popup width. For example, an anchor at x 100
            // with width 200 and a popup 80 wide gives 200 - 40 = 160.
            val popupX =
                (location[0] + (location[0] + anchor.width)) / 2 -
                    binding.root.measuredWidth / 2
            // Places the popup's bottom edge on the anchor's top edge.
            val popupY = location[1] - binding.root.measuredHeight

            popupWindow?.showAtLocation(parent, Gravity.NO_GRAVITY, popupX, popupY)
            binding.root.alpha = 0f
            binding.root.visibility = View.VISIBLE

            binding.root.animate().alpha(1f).setDuration(350L).withEndAction {
                if (autoHide) {
                    // The 15 second delay counts from the end of the fade-in, not from the call to
                    // show.
                    parent.postDelayed(autoHideRunnable, 15000L)
                }
            }.start()
        }
    }

    companion object
}
