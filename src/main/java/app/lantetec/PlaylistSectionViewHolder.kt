/*
 * Hosts a titled horizontal row of home cards and owns its own HomeCardAdapter, built from the
 * three click callbacks. bindSection hides the title when it is blank, and scrolls back to the
 * first card once the new list has been applied. clearSection empties the row.
 */
package app.lantetec

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.android.setHorizontalLinearLayoutManager
import app.ui.binding.FeaturedCampaignListBinding

class PlaylistSectionViewHolder(
    private val binding: FeaturedCampaignListBinding,
    onHeroCardClicked: (cardId: String) -> Unit,
    onNoPlaylistSelected: () -> Unit,
    onPlaylistsSelected: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private val adapter = HomeCardAdapter(onHeroCardClicked, onNoPlaylistSelected, onPlaylistsSelected)

    init {
        binding.discoverList.setHorizontalLinearLayoutManager().adapter = adapter
        // Nested scrolling is turned off so the inner row does not pass its scrolling on to the
        // enclosing list.
        binding.discoverList.isNestedScrollingEnabled = false
    }

    private fun scrollToTop() {
        val listPosition = 0
        binding.discoverList.scrollToPosition(listPosition)
    }

    fun bindSection(data: AutoScrollCardData) {
        binding.title.isVisible = data.title.isNotBlank()
        binding.title.text = data.title
        adapter.submitList(data.cardList) {
            scrollToTop()
        }
    }

    fun clearSection() {
        adapter.submitList(emptyList())
    }
}
