/*
 * Onboarding hint for the view with id add, using the create-playlist hint text. Its icon is a
 * white-tinted snapshot of that view, sized to a fixed dimension. The arrow is flipped and placed
 * below the anchor. The text is given a start margin derived from its position relative to the
 * anchor.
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
import app.api.setMarginsPx
import app.ui.getRelativeScreenPosition
import app.ui.setImageTintFromColorRes
import app.ui.drawToBitmap
import com.renvoria.kids.R
import kotlin.math.max
import app.android.DimensionUtils.dpToPxRounded

class AddPlaylistTooltip(
    viewGroup: ViewGroup,
    iconOnClickListener: (View) -> Unit
) : OnboardingHint(
    anchorResourceId = R.id.add,
    textResId = R.string.kids_create_playlist_hint,
    viewGroup = viewGroup,
    iconOnClickListener = iconOnClickListener
) {
    // Bit that marks this hint in the onboarding manager
    override val flags = 1048576

    override fun createIcon(context: Context, additionalOnClickListener: (View) -> Unit): ImageView {
        // The icon is square, with both sides taken from one dimension resource, whatever the
        // anchor's own size.
        val iconWidthHeight = context.resources.getDimensionPixelSize(R.dimen.add_playlist_icon_width_height)
        val iconView = ImageView(context)
        iconView.layoutParams = FrameLayout.LayoutParams(iconWidthHeight, iconWidthHeight)
        iconView.setImageBitmap(anchorView.drawToBitmap())
        iconView.setSafeClickListener {
            // The listener clears itself before forwarding, so the icon reacts to one click only.
            // The base listener runs first, then the additional one.
            iconView.clearClickListener()
            iconOnClickListener.invoke(it)
            additionalOnClickListener.invoke(it)
        }
        iconView.setImageTintFromColorRes(R.color.white)
        return iconView
    }

    override fun positionArrow(arrowView: View, targetView: View) {
        // A half turn flips the arrow before it is placed under the anchor.
        arrowView.rotation = 180f
        arrowView.positionBelowView(targetView)
    }

    override fun positionText(textView: TextView, targetView: View) {
        // The 16 here is in raw pixels and goes on the right side only.
        textView.setPadding(0, 0, 16, 0)
        val ballonTextPosition = targetView.getRelativeScreenPosition(textView)
        // The start margin is 2x minus the root width, floored at 4dp. For example, with a root
        // width of 1080, x = 800 gives 520, while x = 400 gives -280, so the 4dp floor applies.
        textView.setMarginsPx(newStart = max(
            ballonTextPosition.x - (textView.rootView.width - ballonTextPosition.x),
            dpToPxRounded(4)
        ), newTop = ballonTextPosition.y, newEnd = 0, newBottom = 0)
    }
}
