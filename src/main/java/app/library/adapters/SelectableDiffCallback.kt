/*
 * Diff rules for filter rows: two rows are the same when their enumValue matches, and unchanged
 * when isSelected matches. A change to the title or icon alone is therefore not detected and does
 * not rebind the row.
 */
package app.library.adapters

import androidx.recyclerview.widget.DiffUtil
import app.renvoria.viewdata.PersonalizedEnumFiltersViewHolderData

internal class SelectableDiffCallback : DiffUtil.ItemCallback<PersonalizedEnumFiltersViewHolderData>() {
    override fun areItemsTheSame(
        oldItem: PersonalizedEnumFiltersViewHolderData,
        newItem: PersonalizedEnumFiltersViewHolderData
    ): Boolean = oldItem.enumValue == newItem.enumValue

    override fun areContentsTheSame(
        oldItem: PersonalizedEnumFiltersViewHolderData,
        newItem: PersonalizedEnumFiltersViewHolderData
    ): Boolean = oldItem.isSelected == newItem.isSelected
}
