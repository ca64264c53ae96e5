/*
 * Wraps a ThreeButtonLayout built in code and fills it from one format and its button state: the
 * three click callbacks, the labels and the icons.
 */
package app.cymetec.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.choicebutton.ThreeButtonLayout
import com.renvoria.kids.R

class FormatViewHolder private constructor(
    private val view: ThreeButtonLayout,
) : RecyclerView.ViewHolder(view) {

    fun bindFormat(
        format: CymeTecFormat,
        state: ThreeButtonLayout.ButtonState,
        mainButtonClickListener: () -> Unit,
        firstInnerButtonClickListener: () -> Unit,
        secondInnerButtonClickListener: () -> Unit,
    ) {
        view.setClickListeners(
            mainButtonClickListener,
            firstInnerButtonClickListener,
            secondInnerButtonClickListener
        )
        // Only the main label comes from the format. The two inner labels are fixed string
        // resources, and the second is paired with the regenerate icon set in create.
        view.setButtonTexts(format.name, R.string.cancel, R.string.regenerate)
        view.setIcons(
            format.selectedIconResId,
            format.unselectedIconResId,
            state
        )
        // The same state feeds both setIcons and setDesiredState. Listeners and texts are set
        // again on every bind because holders are reused across rows.
        view.setDesiredState(state)
    }

    companion object {
        fun create(parent: ViewGroup): FormatViewHolder {
            return FormatViewHolder(ThreeButtonLayout(parent.context).apply {
                setSecondaryButtonIcon(R.drawable.ic_regenerate)
            })
        }
    }
}
