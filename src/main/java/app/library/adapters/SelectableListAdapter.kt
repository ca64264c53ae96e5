/*
 * Lists filter options using SelectableDiffCallback. Each row is a SelectableViewHolder that
 * passes its enum value to onItemSelected when its checkbox is tapped.
 */
package app.library.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.android.getLayoutInflater
import app.renvoria.viewdata.PersonalizedEnumFiltersViewHolderData
import app.ui.binding.PersonalizedCreationFilterBinding

class SelectableListAdapter(
    private val onItemSelected: (Enum<*>) -> Unit
) : ListAdapter<PersonalizedEnumFiltersViewHolderData, SelectableViewHolder>(SelectableDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder = SelectableViewHolder(
        PersonalizedCreationFilterBinding.inflate(parent.getLayoutInflater(), parent, false),
        onItemSelected
    )

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) = bindItem(holder, position)

    fun bindItem(holder: SelectableViewHolder, position: Int) {
        // A null item skips binding.
        getItem(position)?.let { item -> holder.bind(item) }
    }
}
