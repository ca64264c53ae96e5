package host

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.android.setSafeClickListener
import app.creator.RenvoriaEditor
import app.ui.binding.CampaignCardBinding
import cards.RenvoriaCardHolder
import cards.applyCardMarginsScaled
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter

/**
 * One renvoria card in the horizontal list. Equality covers the renvoria, the managers and the click
 * callback, since all are constructor properties of the data class.
 */
data class HostRenvoriaItem(
    private val document: Renvoria,
    private val accountManager: AccountManager?,
    private val renvoriaCreationManager: RenvoriaEditor?,
    private val onClick: ((Renvoria) -> Unit)?
) : CompositeAdapter.BaseAdapterItem<RenvoriaCardHolder>() {

    override fun onBind(holder: RenvoriaCardHolder, position: Int, itemCount: Int) {
        // The description is only shown where the layout is not locked to portrait
        holder.setDescriptionVisible(!holder.itemView.resources.getBoolean(R.bool.portrait_only))
        // INVISIBLE rather than GONE keeps the sponsored label's space, so cards keep the same
        // layout.
        holder.setSponsoredVisibility(View.INVISIBLE)
        // Only the first and last positions get edge margins. For example, with itemCount 5 only
        // positions 0 and 4 do.
        holder.itemView.applyCardMarginsScaled(position == 0, position == itemCount - 1)
        holder.bindRenvoria(
            document,
            false,
            false,
            false
        )
        // A null onClick leaves the card tappable, but the tap does nothing.
        holder.itemView.setSafeClickListener(::onClickItem)
    }

    private fun onClickItem(view: View) {
        onClick?.invoke(document)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = CampaignCardBinding.inflate(parent.getLayoutInflater(), parent, false)
        return RenvoriaCardHolder(binding.root, true)
    }
}
