/*
 * RecyclerView adapter built from AdapterItem objects, each of which reports its view type,
 * creates its holder and binds it. submitList replaces the item list and uses DiffUtil with the
 * items' isSameItem and isSameContents checks to dispatch only the changed positions. Each view
 * type is mapped to an item that can create its holders, and that item is cached per type.
 */
package no.ixbevan.renvoria.android.ui.core

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class CompositeAdapter(items: List<AdapterItem>? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<AdapterItem> = mutableListOf()
    /**
     * Maps each view type seen to the first item found with it; that item keeps creating holders
     * for the type even after it has left the list.
     */
    private val viewTypeCache = mutableMapOf<Int, AdapterItem>()

    init {
        if (items != null) {
            submitList(items)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].onBindViewHolder(holder, position, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // On a cache miss the current list is searched, and first throws NoSuchElementException if
        // no item has that view type.
        val existing = viewTypeCache[viewType] ?: this.items.first { it.viewType() == viewType }.also {
            viewTypeCache[viewType] = it
        }
        return existing.onCreateViewHolder(parent)
    }

    companion object {
        private fun diffCallbackFor(
            oldList: List<AdapterItem>,
            newList: List<AdapterItem>,
        ): DiffUtil.Callback =
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldList.size

                override fun getNewListSize(): Int = newList.size

                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean = oldList[oldItemPosition].isSameItem(newList[newItemPosition])

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean = oldList[oldItemPosition].isSameContents(newList[newItemPosition])
            }
    }

    fun submitList(newItems: List<AdapterItem>) {
        // Copied before clearing, since the diff callback reads the old list after items has been
        // replaced.
        val oldList = items.map { it }
        val diffCallback = diffCallbackFor(oldList, newItems)

        items.clear()
        items.addAll(newItems)

        // Computed synchronously on the calling thread, then reported to the adapter as inserts,
        // removals, moves and changes.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    interface AdapterItem {
        /**
         * The default is the hash of the class name, so every instance of one class shares a type.
         */
        fun viewType(): Int = javaClass.name.hashCode()

        fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

        fun onBindViewHolder(
            viewHolder: RecyclerView.ViewHolder,
            position: Int,
            size: Int,
        )

        /**
         * The default uses equality, so for data classes any changed property makes the item count
         * as removed and reinserted rather than changed.
         */
        fun isSameItem(item: AdapterItem): Boolean = this == item

        fun isSameContents(item: AdapterItem): Boolean = this == item
    }

    abstract class BaseAdapterItem<VH : RecyclerView.ViewHolder> : AdapterItem {
        @Suppress("UNCHECKED_CAST")
        final override fun onBindViewHolder(
            viewHolder: RecyclerView.ViewHolder,
            position: Int,
            size: Int,
        ) = onBind(viewHolder as VH, position, size)

        protected abstract fun onBind(
            holder: VH,
            position: Int,
            itemCount: Int,
        )
    }
}
