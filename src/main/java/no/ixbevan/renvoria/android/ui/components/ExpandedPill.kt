/*
 * A centered text label with a fixed font, 14 sp white text and a solid background color that
 * setPillColor can swap later.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorRes
import com.renvoria.kids.R

class ExpandedPill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RenvoriaTextView(context, attrs, defStyleAttr) {

    init {
        setFont(R.font.expanded_pill_font)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setPillColor(R.color.expanded_pill_background)
        setTextColor(Color.WHITE)
        
        gravity = Gravity.CENTER
        textAlignment = TEXT_ALIGNMENT_CENTER
    }

    /**
     * Takes a color resource id, not a color value, and fills the whole view background with it.
     */
    fun setPillColor(@ColorRes colorRes: Int) {
        setBackgroundColor(context.resources.getColor(colorRes))
    }
}
