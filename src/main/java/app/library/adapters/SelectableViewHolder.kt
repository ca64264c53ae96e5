/*
 * Binds one filter row's title, check state and icon. It also sets a checkbox listener that
 * reports the row's enumValue.
 */
package app.library.adapters

import androidx.recyclerview.widget.RecyclerView
import app.renvoria.viewdata.PersonalizedEnumFiltersViewHolderData
import app.ui.binding.PersonalizedCreationFilterBinding

class SelectableViewHolder(
    private val binding: PersonalizedCreationFilterBinding,
    private val onItemSelected: (Enum<*>) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PersonalizedEnumFiltersViewHolderData) {
        binding.title.text = item.titleString
        binding.checkbox.isChecked = item.isSelected
        binding.checkbox.isActivated = true
        binding.icon.setImageResource(item.iconResId)
        // The listener is replaced on every bind. The cast throws ClassCastException if enumValue
        // is not an Enum.
        binding.checkbox.setOnClickListener { onItemSelected(item.enumValue as Enum<*>) }
    }
}
