/*
 * Shows a list of names that seems endless by reporting Int.MAX_VALUE rows and mapping each
 * position to a name with modulo. One name index can be selected, and that name is tinted darker.
 * replaceItem swaps in a name and selects its index, and clearSelection removes the selection.
 */
package nickname

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.device.ItemViewHolder
import app.ui.binding.NameratorItemBinding
import com.renvoria.kids.R

class NameListAdapter(var items: ArrayList<String> = arrayListOf()) : RecyclerView.Adapter<ItemViewHolder<*>>() {

    private var selectedIndex = -1

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        with(holder.item as NameratorItemBinding) {
            // Example: with 5 names, position 12 shows items[2]. items must be non-empty whenever
            // rows bind, since the modulo divides by its size.
            text.text = items[position % items.size]
            // Selection compares name indexes, not absolute positions, so the chosen name is
            // highlighted in every repetition of the list.
            val color = if (selectedIndex == position % items.size) R.color.gray5 else R.color.gray3
            text.setTextColor(holder.itemView.resources.getColor(color))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val binding = NameratorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding.root, binding)
    }

    // Endless list: positions wrap around the names
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    fun clearSelection() {
        selectedIndex = -1
    }

    fun replaceItem(index: Int, name: String) {
        items[index] = name
        // Neither replaceItem nor clearSelection notifies the adapter. The new name and colour
        // appear only when rows next bind.
        selectedIndex = index
    }
}
