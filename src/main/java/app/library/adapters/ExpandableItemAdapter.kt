/*
 * Shows draft quiz rows that can be expanded to list their questions. The adapter holds its own
 * mutable list. submitList replaces that list after a DiffUtil pass, and moveItem swaps two rows
 * in place. Rows are identified by uuid and count as unchanged only when the expansion flag and
 * the document both match. The expand and delete callbacks are passed unchanged to every
 * ExpandableViewHolder.
 */
package app.library.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.renvoria.viewdata.DraftEditionRenvoriaViewHolderData
import app.ui.binding.PlaylistDraftRenvoriaItemBinding
import java.util.ArrayList
import java.util.Collections

class ExpandableItemAdapter(
    private val onItemExpanded: (DraftEditionRenvoriaViewHolderData) -> Unit,
    private val onItemDeleted: (DraftEditionRenvoriaViewHolderData) -> Unit
) : RecyclerView.Adapter<ExpandableViewHolder>() {

    /**
     * The only data source for the adapter. submitList and moveItem replace its contents in place
     * instead of reassigning it.
     */
    private val items = mutableListOf<DraftEditionRenvoriaViewHolderData>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandableViewHolder = ExpandableViewHolder(
        PlaylistDraftRenvoriaItemBinding.inflate(parent.getLayoutInflater(), parent, false),
        onItemExpanded,
        onItemDeleted
    )

    override fun onBindViewHolder(holder: ExpandableViewHolder, position: Int) = bindItem(holder, position)

    fun bindItem(holder: ExpandableViewHolder, position: Int) {
        // getOrNull makes an out-of-range position bind nothing, so the holder keeps its previous
        // content.
        items.getOrNull(position)?.let { item -> holder.bind(item) }
    }

    fun submitList(newList: List<DraftEditionRenvoriaViewHolderData>) {
        // ItemDiffCallback holds the live items list, not a copy. The diff must therefore be
        // computed before items is cleared, and dispatched only after the new contents are in
        // place.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(items, newList))
        items.clear()
        items.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        val tempList = ArrayList(items)
        // Out-of-range positions make Collections.swap throw IndexOutOfBoundsException before
        // items is touched.
        Collections.swap(tempList, fromPosition, toPosition)
        items.clear()
        items.addAll(tempList)
        notifyItemMoved(fromPosition, toPosition)
    }

    private class ItemDiffCallback(
        private val oldData: List<DraftEditionRenvoriaViewHolderData>,
        private val newData: List<DraftEditionRenvoriaViewHolderData>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldData.size

        override fun getNewListSize(): Int = newData.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldData[oldItemPosition]
            val newItem = newData[newItemPosition]
            // Identity is the uuid alone, so a row keeps its view when its document or expansion
            // state changes.
            return oldItem.uuid == newItem.uuid
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldData[oldItemPosition]
            val newItem = newData[newItemPosition]
            // Toggling isExpanded alone makes the contents differ, so the row is rebound to show
            // or hide its questions.
            return oldItem.isExpanded == newItem.isExpanded && oldItem.renvoriaDocument.isSameAs(newItem.renvoriaDocument)
        }
    }
}
