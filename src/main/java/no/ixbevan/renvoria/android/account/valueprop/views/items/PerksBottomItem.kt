/*
 * A fixed closing row that ends the perks block in the value-proposition list. It carries no data,
 * so onBind leaves the view as inflated. onCreateViewHolder inflates its layout without attaching
 * it to the parent.
 */
package no.ixbevan.renvoria.android.account.valueprop.views.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ValuePropPerksBottomBinding
import app.android.getLayoutInflater
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.BaseAdapterItem
import app.device.ItemViewHolder

/**
 * perksItems in PricingValuePropViewModel adds exactly one of these after the last perk, and only
 * when there is at least one perk.
 */
class PerksBottomItem : BaseAdapterItem<ItemViewHolder<ValuePropPerksBottomBinding>>() {

    override fun onBind(holder: ItemViewHolder<ValuePropPerksBottomBinding>, position: Int, itemCount: Int) {
        // no binding required
    }

    /**
     * The holder uses perksBottom as its item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ValuePropPerksBottomBinding
            .inflate(parent.getLayoutInflater(), parent, false)
            .let { ItemViewHolder(it.perksBottom, it) }
}
