/*
 * Base for onboarding hints that spotlight one anchor view inside a view group and place an icon,
 * arrow, text and optional button around it. Subclasses supply the flag bit, the icon, and the
 * placement of the arrow and text. This class finds the anchor, gets its OnboardingHintManager by
 * injection, records or queries the hint by its flag, and offers helpers that position views
 * against the anchor in screen coordinates, mirroring margins when isArabic is true.
 */
package onboarding

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.android.dpToPxRounded
import app.android.getStatusBarHeight
import app.api.isArabic
import app.api.setMarginsPx
import app.hints.OnboardingHintManager
import app.ui.getRelativeScreenPosition
import kotlin.math.max
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import app.android.DimensionUtils.dpToPxRounded
import javax.inject.Inject

@Suppress("LateinitUsage")
abstract class OnboardingHint(
    anchorResourceId: Int,
    @StringRes val textResId: Int,
    val viewGroup: ViewGroup,
    protected val iconOnClickListener: (View) -> Unit,
    @StringRes val secondaryLabel: Int? = null,
    val isDismissible: Boolean = false,
    val position: Int = 4,
) {
    abstract val flags: Int

    val anchorView: View
    @Inject
    lateinit var onboardingManager: OnboardingHintManager

    init {
        // The anchor must already exist in viewGroup when the hint is constructed; otherwise !!
        // throws. The injection below runs in the same block, so onboardingManager is set before
        // show or wasShown can be called.
        anchorView = viewGroup.findViewById<View>(anchorResourceId)!!
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getContext()).inject(this)
    }

    abstract fun createIcon(context: Context, additionalOnClickListener: (View) -> Unit): ImageView

    abstract fun positionArrow(arrowView: View, targetView: View)

    abstract fun positionText(textView: TextView, targetView: View)

    open fun positionButton(buttonView: View, targetView: View) {
        // default implementation is empty
    }

    /**
     * Records this hint's flag bit with the manager, the same bit that wasShown queries.
     */
    fun show() {
        onboardingManager.addHintStatus(flags)
    }

    fun wasShown(): Boolean {
        return onboardingManager.isHintEnabled(flags)
    }

    fun positionHintIcon(hintIcon: View) {
        hintIcon.positionAtView(anchorView)
    }

    /**
     * Gives the anchor's position relative to viewGroup. When viewGroup fits system windows, the
     * status bar height is taken off y: for example, y = 300 with a 24px bar becomes 276.
     */
    private fun computeAnchorPoint(): Point {
        var anchorPoint = anchorView.getRelativeScreenPosition(viewGroup)
        if (viewGroup.fitsSystemWindows) {
            anchorPoint = Point(anchorPoint.x, anchorPoint.y - viewGroup.context.getStatusBarHeight())
        }
        return anchorPoint
    }

    private fun View.positionAtView(anchorView: View, verticalOffset: Int = 0) {
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        val thisLocation = IntArray(2)
        this.getLocationOnScreen(thisLocation)
        // The on-screen difference between the anchor and this view. Used as margins, it moves
        // this view over the anchor inside a FrameLayout parent, at the anchor's size.
        val locationOffset = anchorLocation[0] - thisLocation[0] to anchorLocation[1] - thisLocation[1]
        val layoutParams = FrameLayout.LayoutParams(anchorView.width, anchorView.height)
        if (isArabic()) {
            // For Arabic layouts the right margin is set instead. For example, a group width of
            // 1080, an x offset of 100 and an anchor width of 200 give 780, which is the anchor's
            // distance from the right edge.
            layoutParams.rightMargin = viewGroup.width - locationOffset.first - anchorView.width
        }  else {
            layoutParams.leftMargin = locationOffset.first
        }
        layoutParams.topMargin = locationOffset.second + verticalOffset
        this.layoutParams = layoutParams
    }

    protected fun View.positionBelowView(
        targetView: View,
        verticalOfset: Int = 0,
        horizontalOfset: Int = dpToPxRounded(0)
    ) {
        val anchorPoint = computeAnchorPoint()
        val xPosition = if (isArabic()) {
            // Centres this view under targetView. For example, anchor x = 100, target width 200
            // and this view's width 80 give 100 + 100 - 40 = 160. The Arabic branch mirrors this
            // from viewGroup's width and also subtracts horizontalOfset.
            viewGroup.width - anchorPoint.x - targetView.width / 2 - width / 2 - horizontalOfset
        } else {
            anchorPoint.x + targetView.width / 2 - width / 2
        }
        // The view sits just under the target's bottom edge, plus any vertical offset. The start
        // margin is never less than 4dp.
        val yPosition = anchorPoint.y + targetView.height + verticalOfset
        this.setMarginsPx(
            newStart = max(xPosition, dpToPxRounded(4)),
            newTop = yPosition,
            newEnd = horizontalOfset,
            newBottom = 0
        )
    }
}
