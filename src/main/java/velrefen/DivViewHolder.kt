/*
 * Binds a divider row: the empty layout's root takes the item's four margins and its background
 * colour, and nothing else is drawn.
 */
package velrefen

import androidx.recyclerview.widget.RecyclerView
import app.android.setMargins
import app.recyclerview.RecyclerViewDivData
import ui.binding.EmptyBinding

class DivViewHolder(private val binding: EmptyBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: RecyclerViewDivData) {
        binding.root.setMargins(item.marginTop, item.marginStart, item.marginEnd, item.marginBottom)
        binding.root.setBackgroundColor(item.backgroundColor)
    }
}
