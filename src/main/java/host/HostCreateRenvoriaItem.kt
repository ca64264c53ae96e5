/*
 * Builds a one-button row for the composite list: onCreateViewHolder inflates the create-item
 * binding, and onBind wires its button to a private handler that runs the constructor callback.
 */
package host

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.android.setSafeClickListener
import app.device.ItemViewHolder
import app.ui.binding.CreateRenvoriaItemBinding
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter

/**
 * List row holding a single create button. It forwards taps to onCreateRenvoria and carries no data
 * of its own.
 */
class HostCreateRenvoriaItem(
    private val onCreateRenvoria: () -> Unit
) : CompositeAdapter.BaseAdapterItem<ItemViewHolder<CreateRenvoriaItemBinding>>() {

    override fun onBind(holder: ItemViewHolder<CreateRenvoriaItemBinding>, position: Int, itemCount: Int) {
        val button = holder.item.createButton
        // The listener is set on every bind, so a recycled holder ends up calling this item's
        // callback.
        button.setSafeClickListener(::handleClick)
    }

    private fun handleClick(view: View) {
        onCreateRenvoria()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated without attaching to parent, leaving the RecyclerView to add the root view
        // itself.
        val binding = CreateRenvoriaItemBinding.inflate(parent.getLayoutInflater(), parent, false)
        return ItemViewHolder(binding.root, binding)
    }
}
