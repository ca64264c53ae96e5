/*
 * Shows one string resource as the footer row of the value-proposition list. onCreateViewHolder
 * inflates the footer layout unattached and makes its text view the holder's view. onBind sets the
 * stored string on it.
 */
package no.ixbevan.renvoria.android.account.valueprop.views.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ValuePropFooterBinding
import app.android.getLayoutInflater
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.BaseAdapterItem
import app.device.ItemViewHolder

/**
 * As a data class, two footers with the same textId are equal.
 */
data class FooterItem(private val textId: Int) : BaseAdapterItem<ItemViewHolder<ValuePropFooterBinding>>() {

    override fun onBind(holder: ItemViewHolder<ValuePropFooterBinding>, position: Int, itemCount: Int) {
        holder.item.text.setText(textId)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ValuePropFooterBinding
            .inflate(parent.getLayoutInflater(), parent, false)
            .let { ItemViewHolder(it.text, it) }
}
