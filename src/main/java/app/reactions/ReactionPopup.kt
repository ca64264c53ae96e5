/*
 * Builds and shows a floating picker of every ReactionType just above an anchor view, kept inside
 * the bounds of an enclosing view. show inflates the picker and replaces any popup this instance
 * already holds. It then adds one image per reaction, measures the content and places it by
 * setting margins inside a full-screen transparent window shown at 0,0. Choosing a reaction calls
 * the caller's callback and dismisses, while tapping anywhere outside the content only dismisses.
 * When isNotArabic() is false, horizontal positions and the animation pivot are measured from the
 * right edge of the screen.
 */
package app.reactions

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.ui.binding.ReactionPickerBinding
import app.ui.binding.ReactionPickerItemBinding
import com.renvoria.kids.R
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.getLayoutInflater
import app.android.setSafeClickListener
import app.api.isNotArabic
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import app.android.DimensionUtils.dpToPx
import app.android.DimensionUtils.dpToPxRounded

class ReactionPopup {
    /**
     * Holds the single popup this instance shows; show dismisses it before overwriting the
     * reference, so a second call never leaves an earlier popup on screen that can no longer be
     * closed.
     */
    private var popupWindow: PopupWindow? = null

    fun show(anchorView: View, enclosingView: View, onReactionSelected: (ReactionType) -> Unit) {
        val inflater = anchorView.getLayoutInflater()
        val binding = ReactionPickerBinding.bind(inflater.inflate(R.layout.layout_reaction_picker, null, false))

        (binding.popupContent.background as? LayerDrawable)?.let { backgroundDrawable ->
            if (backgroundDrawable.numberOfLayers == 2) {
                // Only a two-layer background is tinted, with layer 0 set to colorBackground and
                // layer 1 to gray2; any other layer count or drawable type keeps the background as
                // inflated.
                backgroundDrawable.getDrawable(0).setTint(ContextCompat.getColor(binding.root.context, R.color.colorBackground))
                backgroundDrawable.getDrawable(1).setTint(ContextCompat.getColor(binding.root.context, R.color.gray2))
            }
        }

        // Dismiss an already shown popup first
        popupWindow?.dismiss()

        // Create a new popupWindow
        popupWindow = PopupWindow(anchorView.context).apply {
            contentView = binding.root
            // The window covers the whole screen, is shown at 0,0 and has clipping off, so the
            // margins set on the content below act as screen offsets and the root receives every
            // tap outside the content.
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            isClippingEnabled = false
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Show popup without anchoring it to an anchor view since we are calculating its position
        popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)

        // Because the root fills the window, a tap that misses the content and its items lands
        // here and closes the popup without choosing a reaction.
        binding.root.setSafeClickListener { dismissPopup(it) }

        // Add views to content view
        binding.popupContent.apply {
            // One item per ReactionType in declaration order; each item's click passes its type to
            // the caller and then dismisses the popup.
            ReactionType.values().forEach { type ->
                ReactionPickerItemBinding.inflate(inflater, this, true).root.apply {
                    setImageResource(type.getDrawableResId())
                    setSafeClickListener { onReactionClicked(onReactionSelected, type, it) }
                }
            }
        }

        // Measure popup content to be able to calculate its position
        binding.popupContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))


        // Determine popup position
        val anchorViewPositions = IntArray(2)
        anchorView.getLocationOnScreen(anchorViewPositions)
        // screenX is the horizontal centre of the anchor on screen, or in the other branch that
        // centre's distance from the right screen edge.
        val screenX = if (isNotArabic()) {
            anchorViewPositions[0] + anchorView.width / 2
        } else {
            // Horizontal start measured from the right side.
            Resources.getSystem().displayMetrics.widthPixels - anchorViewPositions[0] - anchorView.width / 2
        }
        val parentViewPositions = IntArray(2)
        enclosingView.getLocationOnScreen(parentViewPositions)
        val parentX = if (isNotArabic()) {
            parentViewPositions[0]
        } else {
            // Horizontal start measured from the right side.
            Resources.getSystem().displayMetrics.widthPixels - parentViewPositions[0] - enclosingView.width
        }

        // Centres the popup on the anchor, then clamps it between parentX + horizontalMargin and
        // the enclosing view's far edge minus popup width and margin. The lower bound is applied
        // last, so it wins when the popup is wider than the space. Example: anchor centre 120,
        // popup width 300, parentX 0, enclosing width 1080 and margin 16 give 120 - 150 = -30, a
        // cap of 764, raised to 16. The y position follows the same pattern, placing the popup
        // anchorGap above the anchor with the top bound winning.
        val popupXPosition = (screenX - binding.popupContent.measuredWidth / 2)
            .coerceAtMost(
                (
                    parentX
                        + enclosingView.width
                        - binding.popupContent.measuredWidth
                        - horizontalMargin
                    ),
            )
            .coerceAtLeast(parentX + horizontalMargin)

        // Calculate y position of popup
        val popupYPosition = (
            anchorViewPositions[1]
                - binding.popupContent.measuredHeight - anchorGap
            )
            .coerceAtMost(
                (
                    parentViewPositions[1]
                        + enclosingView.height
                        - binding.popupContent.measuredHeight
                        - verticalMargin
                    ),
            )
            .coerceAtLeast(parentViewPositions[1] + verticalMargin)

        (binding.popupContent.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only the start and top margins change; the end and bottom margins are read first and
            // written back unchanged, and the params are reassigned so the view is laid out again.
            val end = marginEnd
            val bottom = bottomMargin
            // Under a right-to-left layout direction marginStart counts from the right edge, which
            // is the edge popupXPosition is measured from when isNotArabic() is false.
            marginStart = popupXPosition
            topMargin = popupYPosition
            marginEnd = end
            bottomMargin = bottom
            binding.popupContent.layoutParams = this
        }

        binding.popupContent.apply {
            // The content starts invisible and at zero scale so the animation grows it in. Pivots
            // at its bottom edge and pivotInset from the start side make it grow out of the area
            // nearest the anchor below it.
            alpha = 0f
            scaleX = 0f
            scaleY = 0f

            pivotX = if (isNotArabic()) {
                pivotInset
            } else {
                // Horizontal pivot measured from right for RTL.
                measuredWidth - pivotInset
            }
            pivotY = measuredHeight.toFloat()

            // Runs for 200 ms; OvershootInterpolator lets the scale briefly pass 1 before settling
            // back.
            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(OvershootInterpolator())
                .setDuration(200)
                .start()
        }
    }

    private fun dismissPopup(view: View) {
        popupWindow?.dismiss()
    }

    /**
     * Calls back with the chosen type first, then dismisses whichever popup this instance
     * currently holds.
     */
    private fun onReactionClicked(
        onReactionSelected: (ReactionType) -> Unit,
        reactionType: ReactionType,
        view: View,
    ) {
        onReactionSelected(reactionType)
        popupWindow?.dismiss()
    }

    /**
     * Pixel sizes converted once from dp when the companion is first used. The margins keep the
     * popup off the enclosing view's edges, anchorGap is the space between popup and anchor, and
     * pivotInset is the scale pivot's offset from the start edge.
     */
    private companion object {
        private val horizontalMargin = dpToPxRounded(8)
        private val verticalMargin = dpToPxRounded(4)

        private val anchorGap = dpToPxRounded(4)
        private val pivotInset = dpToPx(48).toFloat()
    }
}
