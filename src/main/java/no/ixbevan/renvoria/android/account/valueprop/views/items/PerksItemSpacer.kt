/*
 * An empty spacer row that separates two neighbouring perks in the value-proposition list. It
 * holds no data, so onBind does nothing, and onCreateViewHolder inflates its layout without
 * attaching it to the parent.
 */
package no.ixbevan.renvoria.android.account.valueprop.views.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ValuePropPerksSpacerBinding
import app.android.getLayoutInflater
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.BaseAdapterItem
import app.device.ItemViewHolder

/**
 * perksItems adds one of these before each perk except the first, so n perks get n-1 spacers.
 */
class PerksItemSpacer : BaseAdapterItem<ItemViewHolder<ValuePropPerksSpacerBinding>>() {

    override fun onBind(holder: ItemViewHolder<ValuePropPerksSpacerBinding>, position: Int, itemCount: Int) {
        // no binding required
    }

    /**
     * The holder uses spacer as its item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ValuePropPerksSpacerBinding
            .inflate(parent.getLayoutInflater(), parent, false)
            .let { ItemViewHolder(it.spacer, it) }
}
