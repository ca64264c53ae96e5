/*
 * Shows a vertical list of course sections, each a list of ResourceItem, and binds every row
 * through CourseSectionViewHolder, which builds its own nested item list. Callers set colorScheme,
 * inventoryItem and purchased, then call submitList. DiffUtil compares the old and new section
 * lists and dispatches only the changes. Item clicks from a section carry only the content data;
 * this adapter adds inventoryItem and purchased.
 */
package app.courses2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.badges.CourseTheme
import app.ui.binding.CampaignItemBinding
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import rk.ResourceItem

class CourseInstanceAdapter(
    private val expandable: Boolean = false
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<List<ResourceItem>>()
    var onItemClick: ((itemData: CourseInstanceContentData, courseItem: InventoryItemData?, purchased: Boolean) -> Unit)? = null
    var colorScheme: CourseTheme? = null
    var inventoryItem: InventoryItemData? = null
    var purchased: Boolean = false

    override fun getItemCount(): Int = items.size

    fun submitList(items: List<List<ResourceItem>>) {
        // The diff is computed before this.items is cleared because the callback reads this same
        // list as the old list. Clearing first would make every section look like an insertion.
        val result= DiffUtil.calculateDiff(ListDiffCallback(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        // Updates are dispatched after the new lists are stored, so any bind they trigger reads
        // the new data.
        result.dispatchUpdatesTo(this)
    }

    private fun bindItem(holder: CourseSectionViewHolder, position: Int) {
        if (items.isEmpty()) return
        val list = items[position]

        holder.bind(
            items = list,
            playable = expandable,
            onItemClick = {
                onItemClick?.invoke(it, inventoryItem, purchased)
            },
            colorScheme = colorScheme
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        CampaignItemBinding.inflate(LayoutInflater.from(parent.context)).apply {
            return CourseSectionViewHolder(this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is CourseSectionViewHolder -> {bindItem(holder, position)}
            else -> {}
        }
    }

    private inner class ListDiffCallback(
        private val oldList: List<List<ResourceItem>>,
        private val newList: List<List<ResourceItem>>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Sections match only when their lists are equal element by element, so any change
            // inside a section makes it a different item.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Two sections already matched as the same item also count as having the same contents
            // whenever both lists have the same runtime class.
            return oldItem.javaClass == newItem.javaClass
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size
    }

}
