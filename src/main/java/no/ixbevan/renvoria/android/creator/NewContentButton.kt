/*
 * Draws an upsell badge on top of the usual RenvoriaButton content while upgradeRequired is true,
 * placing it in the top corner at the end side for the current layout direction.
 */
package no.ixbevan.renvoria.android.creator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.android.isLayoutLtr
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

open class NewContentButton(context: Context, attrs: AttributeSet) : RenvoriaButton(context, attrs) {

    private val upsellIcon = ContextCompat.getDrawable(context, R.drawable.ic_upsell)

    private val upsellSize = resources.getDimensionPixelSize(R.dimen.creator_content_button_upsell_size)
    private val upsellPadding = resources.getDimensionPixelSize(R.dimen.creator_content_button_upsell_padding)

    var upgradeRequired = false
        set(value) {
            field = value
            // Invalidating makes the view call onDraw again, so the badge appears or disappears as
            // soon as the flag changes.
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (upgradeRequired) {
            if (isLayoutLtr) {
                // LTR puts the badge at the top right. With a width of 200, size 24 and padding 8,
                // the bounds are 168,8 to 192,32.
                upsellIcon?.setBounds(canvas.width - upsellSize - upsellPadding, upsellPadding, canvas.width - upsellPadding, upsellSize + upsellPadding)
            } else {
                // RTL mirrors the badge to the top left, inset by the same padding.
                upsellIcon?.setBounds(upsellPadding, upsellPadding, upsellSize + upsellPadding, upsellSize + upsellPadding)
            }

            upsellIcon?.draw(canvas)
        }
    }
}
