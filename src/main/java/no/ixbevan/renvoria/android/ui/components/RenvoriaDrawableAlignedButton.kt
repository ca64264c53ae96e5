/*
 * Re-centres a button's text together with its start and end compound drawables after each layout.
 * It adds the text width, both drawable widths and one drawable gap, subtracts that from the
 * measured width, and gives half of what is left to both the start and end padding.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import app.android.unboxOrZero

class RenvoriaDrawableAlignedButton(context: Context, attributeSet: AttributeSet): RenvoriaButton(context, attributeSet) {


    // Centers the text together with its compound drawables by padding both sides equally
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only slots 0 (start) and 2 (end) count, so a button with neither keeps its padding.
        // Example: width 300, text 100, one 24 px drawable and gap 8 give content 132, leftover
        // 168 and padding 84 on each side.
        if (compoundDrawablesRelative[0] != null || compoundDrawablesRelative[2] != null) {
            val textLength = paint.measureText(this.text.toString())
            val contentWidth = textLength + compoundDrawablesRelative[0]?.intrinsicWidth.unboxOrZero() + compoundDrawablesRelative[2]?.intrinsicWidth.unboxOrZero() + compoundDrawablePadding
            val difference = measuredWidth - contentWidth

            if (difference > 0) {
                val half = (difference / 2).toInt()
                setPaddingRelative(half, paddingTop, half, paddingBottom)
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

}
