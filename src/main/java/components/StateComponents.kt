/*
 * Builds ready-made list items for empty and loading states: a centred label saying no channels
 * are available, and a progress indicator whose callback reports the indicator's own id.
 */
package components

import android.view.Gravity
import android.view.ViewGroup
import app.android.dpToPxRounded
import app.recyclerview.RecyclerViewLabelData
import app.recyclerview.RecyclerViewProgressIndicatorData
import com.renvoria.kids.R

object StateComponents {

    /**
     * Width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so the label fills its
     * parent in both directions.
     */
    fun emptyState(): RecyclerViewLabelData =
        RecyclerViewLabelData(
            id = "empty_state",
            textResource = R.string.no_channels_available_empty_state_text,
            textSize = 16f,
            textColor = R.color.colorText1,
            fontName = R.string.renvoriaFontBold,
            gravity = Gravity.CENTER,
            width = -1,
            height = -1
        )

    fun createProgressIndicator(
        id: String = "progressIndicator",
        width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        height: Int = 200.dpToPxRounded(),
        onVisible: ((String) -> Unit)? = null
    ): RecyclerViewProgressIndicatorData {
        return RecyclerViewProgressIndicatorData(
            id = id,
            width = width,
            height = height
        ) {
            // The lambda handed to the indicator forwards its id to onVisible, so one handler can
            // tell several indicators apart; a null onVisible makes it a no-op.
            onVisible?.invoke(id)
        }
    }
}
