/*
 * Draws an outlined button whose background is a state list, plus text that fades to half alpha
 * when the button is disabled. init reads the stroke colour attribute, centres the text, builds
 * the background, and then sends the current text colour through the setTextColor override. A
 * state list captures its colours when it is built. Any stroke-colour change therefore rebuilds
 * the whole drawable. The fill colour appears only while the button is pressed.
 */
package no.ixbevan.renvoria.android.ui.components.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.graphics.toColorInt
import app.android.DimensionUtils
import app.android.getContextColor
import app.ui.widgets.CornerRadii
import app.ui.widgets.ShapeType
import app.ui.widgets.createBackground
import res.ColorResources
import res.Styleable
import no.ixbevan.renvoria.android.ui.components.BaseRenvoriaButton

class RenvoriaStrokeButton(context: Context, attrs: AttributeSet) : BaseRenvoriaButton(context, attrs) {

    /**
     * Used when the XML leaves the stroke colour unset.
     */
    private var strokeColor = "#333333".toColorInt()
    private var fillColor = getContextColor(ColorResources.defaultStrokeColor)

    init {
        // Recycled in finally, so the typed array is released even if reading fails.
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.RenvoriaStrokeButton, 0, 0)
        try {
            strokeColor = typedArray.getColor(Styleable.strokeColor, strokeColor)
        } finally {
            typedArray.recycle()
        }

        gravity = Gravity.CENTER

        background = createBackgroundDrawable()

        // Reapplies the colour already set, so the disabled variant also covers a colour that came
        // from XML.
        setTextColor(getCurrentTextColor())
    }

    // The background is always the stroke drawable; resource backgrounds are ignored.
    override fun setBackgroundResource(resid: Int) {}

    /**
     * A StateListDrawable uses the first entry that matches, so the order is pressed, then
     * disabled, then the wildcard last. For example, an enabled button that is not pressed falls
     * through to the wildcard entry.
     */
    private fun createBackgroundDrawable(): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        // This raw value is not converted with dpToPx, unlike the corner radii.
        val strokeWidth = 4f

        val pressedDrawable = createBackground(
            backgroundShape = ShapeType.CIRCLE,
            color = fillColor,
            cornerRadius = CornerRadii(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4)),
            strokeWidth = strokeWidth,
            strokeColor = strokeColor

        )

        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)

        // Halves only the alpha. An opaque 255 becomes 127.5, which toInt truncates to 127.
        val disabledStrokeColor = Color.argb(
            (Color.alpha(strokeColor) * 0.5f).toInt(),
            Color.red(strokeColor),
            Color.green(strokeColor),
            Color.blue(strokeColor)
        )

        val disabledDrawable = createBackground(
            backgroundShape = ShapeType.CIRCLE,
            color = Color.TRANSPARENT,
            cornerRadius = CornerRadii(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4)),
            strokeWidth = strokeWidth,
            strokeColor = disabledStrokeColor
        )

        // A negative attribute id matches when the view lacks state_enabled, that is, when it is
        // disabled.
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)

        val defaultDrawable = createBackground(
            backgroundShape = ShapeType.CIRCLE,
            color = Color.TRANSPARENT,
            cornerRadius = CornerRadii(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4)),
            strokeWidth = strokeWidth,
            strokeColor = strokeColor
        )

        // WILD_CARD matches every state, so any entry added after it would never be reached.
        stateListDrawable.addState(StateSet.WILD_CARD, defaultDrawable)

        return stateListDrawable
    }
    
    /**
     * Takes a colour resource and resolves it; setStrokeColorInt takes the colour value directly.
     * Both rebuild the drawable because the old one keeps its old colours.
     */
    fun setStrokeColor(@ColorRes colorResId: Int) {
        this.strokeColor = getContextColor(colorResId)
        background = createBackgroundDrawable()
    }

    fun setStrokeColorInt(@ColorInt colorInt: Int){
        strokeColor = colorInt
        background = createBackgroundDrawable()
    }

    /**
     * The disabled text colour uses the same alpha halving as the stroke. The disabled entry comes
     * first because the first matching state wins.
     */
    override fun setTextColor(@ColorInt color: Int) {
        val disabledColor = Color.argb(
            (Color.alpha(color) * 0.5f).toInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )

        val colorList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                StateSet.WILD_CARD
            ),
            intArrayOf(
                disabledColor,
                color
            )
        )

        // Calls the ColorStateList overload, so this does not loop back into the Int override.
        super.setTextColor(colorList)
    }
}
