package no.ixbevan.renvoria.android.ui.components

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.android.getLayoutInflater
import ui.binding.ConstraintNumberPickerBinding

/**
 * A number picker in a popup under an anchor, listing the given options. Positions are 1-based:
 * the first option is position 1, and the listener gets the position of the option picked.
 */
class NumberPickerPopup(
    private val parent: View,
    private val options: Array<String>,
    private val selectedPosition: Int,
) {
    private var listener: ((Int) -> Unit)? = null

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun show(anchor: View) {
        val binding = ConstraintNumberPickerBinding.inflate(parent.getLayoutInflater(), null, false)
        binding.picker.apply {
            minValue = 1
            maxValue = options.size
            displayedValues = options
            value = selectedPosition
            wrapSelectorWheel = false
            setOnValueChangedListener { _, _, newValue -> listener?.invoke(newValue) }
        }
        PopupWindow(parent.context).apply {
            contentView = binding.root
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isFocusable = true
            setBackgroundDrawable(ContextCompat.getDrawable(parent.context, android.R.color.white))
        }.showAsDropDown(anchor)
    }
}
