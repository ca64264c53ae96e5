/*
 * After each layout, moves this NewContentButton's top compound drawable to 12 dp below the view's
 * top edge and keeps the drawable's height.
 */
package no.ixbevan.renvoria.android.creator

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.android.DimensionUtils

class RenvoriaPromoButton(context: Context, attributeSet: AttributeSet) : NewContentButton(context, attributeSet) {
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val compoundDrawables = compoundDrawablesRelative
        // In compoundDrawablesRelative, index 1 holds the top drawable.
        val drawable: Drawable? = compoundDrawables[1]

        val offset = DimensionUtils.dpToPxRounded(12)

        // Once the top already equals the offset, nothing is set again on later layouts. At
        // density 2 the offset is 24 px, so bounds of 0..40 become 24..64.
        if (drawable != null && drawable.bounds.top != offset) {
            drawable.setBounds(
                    drawable.bounds.left,
                    offset,
                    drawable.bounds.right,
                    offset + drawable.bounds.height())

            // Passing the same drawables back makes the view apply their changed bounds.
            setCompoundDrawablesRelative(compoundDrawables[0],
                    compoundDrawables[1],
                    compoundDrawables[2],
                    compoundDrawables[3])
        }
    }
}
