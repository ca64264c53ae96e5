/*
 * Lists share options in a RecyclerView, diffing each submitted list in the background and binding
 * every row through ShareOptionViewHolder. Rows match by id, which is the option name, and are
 * redrawn only when the item's equals reports a change; taps are passed on with the item and a
 * view.
 */
package app.studentpass2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.android.getLayoutInflater
import app.ui.binding.ShareDialogButtonBinding

class ShareOptionAdapter(
    private val onShareOptionSelected: (shareOptionItem: RecyclerViewShareOptionData, view: View) -> Unit
) : ListAdapter<RecyclerViewShareOptionData, ShareOptionViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecyclerViewShareOptionData>() {
            // The same id means the same row, so a changed message for one option updates that row
            // instead of replacing it.
            private fun itemsSame(oldItem: RecyclerViewShareOptionData, newItem: RecyclerViewShareOptionData): Boolean =
                oldItem.id == newItem.id

            private fun contentsEqual(oldItem: RecyclerViewShareOptionData, newItem: RecyclerViewShareOptionData): Boolean =
                oldItem == newItem

            override fun areItemsTheSame(
                oldItem: RecyclerViewShareOptionData,
                newItem: RecyclerViewShareOptionData
            ): Boolean =
                itemsSame(oldItem, newItem)

            override fun areContentsTheSame(
                oldItem: RecyclerViewShareOptionData,
                newItem: RecyclerViewShareOptionData
            ): Boolean =
                contentsEqual(oldItem, newItem)
        }
    }

    /**
     * getItem reads the list most recently applied by the diff.
     */
    private fun bindItem(viewHolder: ShareOptionViewHolder, position: Int) =
        viewHolder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareOptionViewHolder =
        ShareOptionViewHolder(
            binding = ShareDialogButtonBinding.inflate(
                parent.getLayoutInflater(),
                parent,
                false
            ),
            onShareOptionSelected = onShareOptionSelected,
        )

    override fun onBindViewHolder(holder: ShareOptionViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
