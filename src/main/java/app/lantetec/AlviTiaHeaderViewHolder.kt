/*
 * Fills a header row with its logo and island images from resource ids, with no click handling.
 */
package app.lantetec

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AlviTiaHeaderBinding
import app.api.loadImageResource

class AlviTiaHeaderViewHolder(private val binding: AlviTiaHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: CrossPromoHeaderItem) {
        binding.logo.loadImageResource(data.logoResId)
        binding.island.loadImageResource(data.islandResId)
    }
}
