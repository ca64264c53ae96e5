/*
 * Trailing loading card for the horizontal renvoria list. It inflates a progress layout into a
 * card holder and calls onLoadMore each time it is bound, so scrolling it into view requests more
 * items.
 */
package host

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CampaignLoadingBinding
import cards.RenvoriaCardHolder
import cards.applyCardMarginsScaled
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter

data class HostRenvoriaLoadMoreItem(
    private val onLoadMore: (() -> Unit)?
) : CompositeAdapter.BaseAdapterItem<RenvoriaCardHolder>() {

    override fun onBind(holder: RenvoriaCardHolder, position: Int, itemCount: Int) {
        // Uses the same edge margins as the real cards, so it lines up as the last entry.
        holder.itemView.applyCardMarginsScaled(position == 0, position == itemCount - 1)
        onLoadMore?.invoke()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = CampaignLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RenvoriaCardHolder(binding.root, binding.progressBar)
    }
}
