/*
 * Dismissible onboarding hint for an anchor chosen by the caller. It uses the notes-scanner
 * language hint text, a got-it secondary label and position 3. Its icon is a snapshot of the
 * anchor at the anchor's own size, clipped to a rounded background. The arrow, text and button are
 * stacked below the anchor with offsets of 22, 74 and 114 dp.
 */
package onboarding

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.android.clearClickListener
import app.android.dpToPxRounded
import app.android.setSafeClickListener
import app.ui.drawToBitmap
import com.renvoria.kids.R
import app.android.DimensionUtils.dpToPxRounded

class NotesScannerHint(
    viewGroup: ViewGroup,
    anchorResourceId: Int,
    iconOnClickListener: (View) -> Unit
) : OnboardingHint(
    anchorResourceId = anchorResourceId,
    textResId = R.string.notes_scanner_choose_language_hint,
    viewGroup = viewGroup,
    iconOnClickListener = iconOnClickListener,
    isDismissible = true,
    secondaryLabel = R.string.got_it,
    position = 3
) {
    // Bit that marks this hint in the onboarding manager
    override val flags = 8388608

    override fun createIcon(context: Context, additionalOnClickListener: (View) -> Unit): ImageView {
        val iconView = ImageView(context)
        // The size comes from the anchor's current width and height, so an anchor that has not
        // been laid out yet yields a 0 by 0 icon.
        iconView.layoutParams = FrameLayout.LayoutParams(anchorView.width, anchorView.height)
        iconView.setImageBitmap(anchorView.drawToBitmap())
        iconView.setBackgroundResource(R.drawable.shape_rounded_corners_4dp)
        iconView.clipToOutline = true
        iconView.setSafeClickListener {
            // Clearing the listener first makes the icon react to a single click. The base
            // listener is then called, followed by the additional one.
            iconView.clearClickListener()
            iconOnClickListener.invoke(it)
            additionalOnClickListener.invoke(it)
        }
        return iconView
    }

    override fun positionArrow(arrowView: View, targetView: View) {
        arrowView.positionBelowView(targetView, verticalOfset = dpToPxRounded(22))
    }

    override fun positionButton(buttonView: View, targetView: View) {
        buttonView.positionBelowView(targetView, verticalOfset = dpToPxRounded(114))
    }

    override fun positionText(textView: TextView, targetView: View) {
        // In positionBelowView the 12dp horizontal offset only shifts x when the layout is Arabic.
        // In both directions it also becomes the end margin.
        textView.positionBelowView(targetView, verticalOfset = dpToPxRounded(74), horizontalOfset = dpToPxRounded(12))
    }
}
