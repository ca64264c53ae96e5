/*
 * Shows one string resource as the disclaimer row of the value-proposition list.
 * onCreateViewHolder inflates the disclaimer layout without attaching it to the parent and uses
 * its text view as the holder's view. onBind then puts the string into that view.
 */
package no.ixbevan.renvoria.android.account.valueprop.views.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ValuePropDisclaimerBinding
import app.android.getLayoutInflater
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.BaseAdapterItem
import app.device.ItemViewHolder

/**
 * Because this is a data class, two disclaimer items with the same textId compare equal.
 */
data class DisclaimerItem(private val textId: Int) : BaseAdapterItem<ItemViewHolder<ValuePropDisclaimerBinding>>() {

    override fun onBind(holder: ItemViewHolder<ValuePropDisclaimerBinding>, position: Int, itemCount: Int) {
        holder.item.text.setText(textId)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ValuePropDisclaimerBinding
            .inflate(
                parent.getLayoutInflater(),
                parent, false
            ).let { ItemViewHolder(it.text, it) }
}
