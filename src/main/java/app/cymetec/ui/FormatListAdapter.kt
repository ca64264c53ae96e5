/*
 * Shows a list of stateful formats, each drawn by a FormatViewHolder, and turns clicks on a row's
 * main button and two inner buttons into calls on three owner-supplied callbacks. The adapter's
 * one mutable value is the button mode, set through setInnerButtonsEnabled. The mode decides
 * whether a main click selects the item outright or only focuses it, and its flag is passed as the
 * regenerate argument whenever an item is selected. Every click path ends by calling
 * onTransitionEndListener with the clicked index.
 */
package app.cymetec.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class FormatListAdapter(
    private val onFormatSelectedListener: (Int, Boolean) -> Unit,
    private val onFormatFocusChangeListener: (Int?) -> Unit,
    private val onTransitionEndListener: (Int) -> Unit,
) : ListAdapter<StatefulCymeTecFormat, FormatViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormatViewHolder {
        return FormatViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: FormatViewHolder, position: Int) {
        getItem(position)?.apply {
            holder.bindFormat(
                format = format,
                state = state,
                mainButtonClickListener = { onMainButtonClick(this) },
                firstInnerButtonClickListener = { onFirstInnerButtonClick(this) },
                secondInnerButtonClickListener = { onSecondInnerButtonClick(this) },
            )
        }
    }

    /**
     * Starts in main-button-only mode. The click lambdas read this field only when they run, so a
     * mode change affects later clicks but does not rebind any rows.
     */
    private var buttonMode = FormatButtonsMode.ITEMS_WITH_ONLY_MAIN_BUTTON

    /**
     * With inner buttons on, a main click only moves focus to this index, leaving selection to the
     * second inner button. Otherwise it selects at once and passes false as the regenerate flag.
     */
    private fun onMainButtonClick(item: StatefulCymeTecFormat) {
        when (buttonMode) {
            FormatButtonsMode.ITEMS_WITH_INNER_BUTTONS -> {
                onFormatFocusChangeListener(item.index)
                onTransitionEndListener(item.index)
            }

            FormatButtonsMode.ITEMS_WITH_ONLY_MAIN_BUTTON -> {
                onFormatSelectedListener(item.index, buttonMode.newStateShouldRegenerateResults)
                onTransitionEndListener(item.index)
            }
        }
    }

    // cancel first innner button cancels the focus state
    private fun onFirstInnerButtonClick(item: StatefulCymeTecFormat) {
        // Passing null clears focus rather than moving it to another row.
        onFormatFocusChangeListener(null)
        onTransitionEndListener(item.index)
    }

    // second inner button regenerates results
    private fun onSecondInnerButtonClick(item: StatefulCymeTecFormat) {
        // Selection is reported before focus is cleared, and the regenerate flag comes from the
        // current mode, for example true when inner buttons are enabled.
        onFormatSelectedListener(item.index, buttonMode.newStateShouldRegenerateResults)
        onFormatFocusChangeListener(null)
        onTransitionEndListener(item.index)
    }

    fun setInnerButtonsEnabled(enabled: Boolean) {
        buttonMode = if (enabled) {
            FormatButtonsMode.ITEMS_WITH_INNER_BUTTONS
        } else {
            FormatButtonsMode.ITEMS_WITH_ONLY_MAIN_BUTTON
        }
    }

    /**
     * The boolean is exactly what the select callback receives as its second argument.
     */
    enum class FormatButtonsMode(val newStateShouldRegenerateResults: Boolean) {
        ITEMS_WITH_INNER_BUTTONS(true),
        ITEMS_WITH_ONLY_MAIN_BUTTON(false),
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<StatefulCymeTecFormat>() {
            override fun areItemsTheSame(
                oldItem: StatefulCymeTecFormat,
                newItem: StatefulCymeTecFormat
            ): Boolean {
                // Rows are matched by format alone, not by index or state. A state change on the
                // same format is therefore a content change, while two rows holding equal formats
                // would count as the same item.
                return oldItem.format == newItem.format
            }

            override fun areContentsTheSame(
                oldItem: StatefulCymeTecFormat,
                newItem: StatefulCymeTecFormat
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
