/*
 * Builds and fills RecyclerView holders for content cards: create inflates the card layout and
 * fixes its size type once per holder, after which bind can run again each time the holder is
 * recycled for a new item.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.setOnSafeClickListener
import app.ui.binding.ContentCardViewHolderBinding
import app.cards2.CardSize
import no.ixbevan.renvoria.android.ui.cards.CardItem

class ContentCardViewHolder private constructor(private val binding: ContentCardViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: CardItem,
        onItemClicked: () -> Unit
    ) {
        with(binding.root) {
            bind(data)
            // Registered again on every bind, so a recycled holder calls the callback of its
            // current item.
            setOnSafeClickListener {
                onItemClicked()
            }
        }
    }

    companion object {
        fun create(
            contentCardViewType: CardSize,
            parent: ViewGroup
        ): ContentCardViewHolder {
            val binding = ContentCardViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.setType(contentCardViewType)
            return ContentCardViewHolder(binding)
        }
    }
}
