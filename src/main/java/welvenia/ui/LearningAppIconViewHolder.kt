/*
 * Shows one learning app icon by loading the item's image resource into the icon view; it sets no
 * click handling.
 */
package welvenia.ui

import androidx.recyclerview.widget.RecyclerView
import app.api.loadImageResource
import app.ui.binding.LearningAppIconBinding
import learning.recycler.RecyclerViewLearningAppIconsData

internal class LearningAppIconViewHolder(
    private val binding: LearningAppIconBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: RecyclerViewLearningAppIconsData) {
        binding.icon.loadImageResource(data.imageResourceId)
    }
}
