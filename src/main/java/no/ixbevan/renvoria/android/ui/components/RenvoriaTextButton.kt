/*
 * Configures a text button: centered text, 16 dp horizontal padding, a fixed background drawable
 * and a minimum text size. The minimum comes from an attribute or is derived from the current text
 * size. Bold type is applied only when applyRenvoriaTheme is false. Accessibility services are
 * told the class is a plain Button.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import res.DrawableRes
import res.Styleable
import app.android.dpToPxRounded
import app.ui.setPaddingHorizontal

class RenvoriaTextButton(context: Context, attrs: AttributeSet) : BaseRenvoriaButton(context, attrs) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.RenvoriaTextButton, 0, 0)

        try {
            // The derived default uses the text size in sp: 14 sp gives 11. The value is truncated
            // to an Int and then converted as dp, so 10.5 becomes 10 before scaling.
            minTextSize = typedArray.getFloat(
                Styleable.RenvoriaTextButton_textMinSize,
                computeMinTextSize(textSize / resources.displayMetrics.scaledDensity)
            ).toInt().dpToPxRounded()
        } finally {
            typedArray.recycle()
        }

        gravity = Gravity.CENTER
        setPaddingHorizontal(16.dpToPxRounded())
        setBackgroundResource(DrawableRes.textButtonBackground)

        if (!applyRenvoriaTheme) {
            setTypeface(typeface, Typeface.BOLD)
        }
    }

    /**
     * The sizes map by tiers: 12 or less gives 10, above 12 up to 14 gives 11, and larger sizes
     * give 12.
     */
    private fun computeMinTextSize(textSize: Float): Float {
        return when {
            textSize <= 12f -> 10f
            textSize <= 14f -> 11f
            else -> 12f
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
