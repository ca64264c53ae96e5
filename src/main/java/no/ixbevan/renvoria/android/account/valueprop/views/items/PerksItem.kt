/*
 * Shows one perk, an image beside a description, as a row inside the perks block.
 * onCreateViewHolder inflates the perk layout unattached and uses its root as the holder's view.
 * onBind fills the image and the text from the stored resource ids.
 */
package no.ixbevan.renvoria.android.account.valueprop.views.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ValuePropPerkItemBinding
import app.android.getLayoutInflater
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.BaseAdapterItem
import app.device.ItemViewHolder

data class PerksItem(val imageId: Int, val descriptionId: Int) : BaseAdapterItem<ItemViewHolder<ValuePropPerkItemBinding>>() {

    override fun onBind(holder: ItemViewHolder<ValuePropPerkItemBinding>, position: Int, itemCount: Int) {
        // Both views are set on every bind, so a reused holder never keeps the previous perk's
        // image or text.
        with(holder.item) {
            perkImageView.setImageResource(imageId)
            perkDescriptionView.setText(descriptionId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ValuePropPerkItemBinding
            .inflate(parent.getLayoutInflater(), parent, false)
            .let { ItemViewHolder(it.root, it) }
}
