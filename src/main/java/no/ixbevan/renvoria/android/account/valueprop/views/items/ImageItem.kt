/*
 * Shows one drawable resource as an image row in the value-proposition list. onCreateViewHolder
 * inflates the image layout unattached and makes its image view the holder's view. onBind loads
 * the stored resource into it.
 */
package no.ixbevan.renvoria.android.account.valueprop.views.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ValuePropImageBinding
import app.android.getLayoutInflater
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.BaseAdapterItem
import app.device.ItemViewHolder

/**
 * Being a data class, equality depends only on imageId.
 */
data class ImageItem(private val imageId: Int) : BaseAdapterItem<ItemViewHolder<ValuePropImageBinding>>() {

    override fun onBind(holder: ItemViewHolder<ValuePropImageBinding>, position: Int, itemCount: Int) {
        holder.item.image.setImageResource(imageId)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ValuePropImageBinding
            .inflate(parent.getLayoutInflater(), parent, false)
            .let { ItemViewHolder(it.image, it) }
}
