package app.preview

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.android.DimensionUtils
import buttons.ButtonSize
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

class UserAnswerButton(context: Context) : RenvoriaButton(context, ButtonSize.SMALL) {

    init {
        text = context.resources.getString(R.string.question_preview_user_answer)
        applyStyle()
        // The height is fixed at 54 dp, converted to pixels and rounded, whatever the parent
        // layout asks for.
        height = DimensionUtils.dpToPxRounded(54)
        // getDimension already returns pixels, so the unit is set to PX to stop the size being
        // scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.preview_user_answer_text))
        setTypeface(typeface, Typeface.NORMAL)
        setButtonColorId(R.color.colorSurface)
        // A gravity of 4 is Gravity.TOP.
        gravity = 4
        setTextColor(ContextCompat.getColor(context, R.color.colorText1))
    }

    /**
     * Leaves the ButtonSize preset behind, so measuring keeps the fixed height and text size set
     * in init instead of forcing the preset's.
     */
    private fun applyStyle() {
        sizeParams = null
        lockSize()
    }
}
