/*
 * The opening row of the perks block in the value-proposition list. It carries no data, so onBind
 * does nothing. onCreateViewHolder inflates its layout unattached to the parent.
 */
package no.ixbevan.renvoria.android.account.valueprop.views.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ValuePropPerksTopBinding
import app.android.getLayoutInflater
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.BaseAdapterItem
import app.device.ItemViewHolder

/**
 * perksItems adds exactly one of these before the first perk, and none when the perk list is null
 * or empty.
 */
class PerksTopItem : BaseAdapterItem<ItemViewHolder<ValuePropPerksTopBinding>>() {

    override fun onBind(holder: ItemViewHolder<ValuePropPerksTopBinding>, position: Int, itemCount: Int) {
        // no binding required
    }

    /**
     * The holder uses content as its item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ValuePropPerksTopBinding
            .inflate(parent.getLayoutInflater(), parent, false)
            .let { ItemViewHolder(it.content, it) }
}
