/*
 * Builds a flat button whose base colour comes from the buttonColor attribute, or from a default
 * colour resource. It turns that colour into a state list of pressed, disabled and default rounded
 * backgrounds, and passes the same colour to setTextColorBasedOnBackgroundColor for the text.
 * Later setBackgroundResource calls are ignored, so that state list stays in place.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.view.Gravity
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.ui.widgets.CornerRadii
import app.ui.widgets.ShapeType
import app.ui.widgets.createBackground
import res.ColorResources
import res.Styleable
import app.android.dpToPx
import app.android.DimensionUtils.dpToPx

class RenvoriaFlatButton(context: Context, attrs: AttributeSet) : BaseRenvoriaButton(context, attrs) {

    init {
        val array = context.obtainStyledAttributes(attrs, Styleable.RenvoriaFlatButton, 0, 0)
        try {
            val backgroundColor = ContextCompat.getColor(context, array.getResourceId(Styleable.RenvoriaFlatButton_buttonColor, ColorResources.flatButtonBackground))
            setBackgroundDrawable(backgroundColor)
            setTextColorBasedOnBackgroundColor(backgroundColor)
        } finally {
            // Recycled in finally so the TypedArray is returned even if the colour lookup throws.
            array.recycle()
        }

        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        if (!applyRenvoriaTheme) {
            // Bold is applied only when the Renvoria theme is not applied.
            setTypeface(typeface, Typeface.BOLD)
        }
    }

    private  fun setBackgroundDrawable(color: Int) {
        val stateDrawable = StateListDrawable()

        // Each channel is scaled to 85% and truncated, so 200,100,0 becomes 170,85,0. Color.rgb
        // makes the result fully opaque, whatever the alpha of the original.
        val pressedColor = Color.rgb((Color.red(color) * 0.85).toInt(), (Color.green(color) * 0.85).toInt(), (Color.blue(color) * 0.85).toInt())

        // StateListDrawable uses the first entry that matches, so pressed wins over disabled and
        // the wildcard must stay last as the catch-all.
        stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), createBackground(ShapeType.CIRCLE, pressedColor, CornerRadii(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))))
        // Disabled means any state without state_enabled. Its colour is blended halfway toward
        // white, so black turns mid grey.
        stateDrawable.addState(intArrayOf(-android.R.attr.state_enabled), createBackground(ShapeType.CIRCLE, ColorUtils.blendARGB(color, Color.WHITE, 0.5f), CornerRadii(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))))
        stateDrawable.addState(StateSet.WILD_CARD, createBackground(ShapeType.CIRCLE, color, CornerRadii(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))))

        background = stateDrawable
    }

    /**
     * Left empty so callers cannot replace the state-list background through a resource id.
     */
    override fun setBackgroundResource(resId: Int) {
    }

    /**
     * Reports this view to accessibility services as a plain Button.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
