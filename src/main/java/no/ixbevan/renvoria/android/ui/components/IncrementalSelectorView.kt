/*
 * A previous/next selector that shows one label from items. optionOne steps back and optionTwo
 * steps forward, and each step that changes the index is reported to indexListener.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ui.binding.LinearTextViewsBinding

class IncrementalSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = LinearTextViewsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private var items: List<CharSequence> = emptyList()
    private var indexListener: (Int) -> Unit = { ignoreIndex(it) }
    /**
     * -1 means no item is shown yet. From there only the next button can move the selection, and
     * it moves to index 0.
     */
    private var index = -1

    init {
        bindListeners()
    }

    private fun bindListeners() {
        binding.optionOne.setOnClickListener { onPreviousClick(it) }
        binding.optionTwo.setOnClickListener { onNextClick(it) }
    }

    private fun ignoreIndex(value: Int) {}
    private fun onNextClick(it: View?) {
        // At the last item the click is ignored and the listener is not called.
        if (index < items.size - 1) {
            setIndex(index + 1)
            indexListener(index)
        }
    }

    private fun onPreviousClick(it: View?) {
        if (index > 0) {
            setIndex(index - 1)
            indexListener(index)
        }
    }

    fun setIndex(newIndex: Int) {
        // Out-of-range values are ignored silently. This path never calls indexListener, so
        // external changes are not reported.
        if (newIndex < 0 || newIndex >= items.size) {
            return
        }

        index = newIndex
        binding.label.setText(items[newIndex])
    }
}
