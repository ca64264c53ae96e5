/*
 * Shows a string resource as a bold title or plain subtitle row. The holder is inflated from the
 * title binding, and onBind casts its item back to that binding, so it only works with holders
 * this item created.
 */
package no.ixbevan.renvoria.android.account.valueprop.views.items

import android.graphics.Typeface
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.device.ItemViewHolder
import app.ui.binding.ValuePropItemTitleBinding
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.BaseAdapterItem

data class TitleItem(@StringRes private val titleId: Int, private val type: Type = Type.TITLE) : BaseAdapterItem<ItemViewHolder<*>>() {
    override fun onBind(holder: ItemViewHolder<*>, position: Int, itemCount: Int) {
        with((holder.item as ValuePropItemTitleBinding).title) {
            // Passing the current typeface keeps its font family while the style comes from the
            // type.
            setTypeface(typeface, type.typeface)
            setText(titleId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ValuePropItemTitleBinding.inflate(parent.getLayoutInflater(), parent, false)
        return ItemViewHolder(binding.title, binding)
    }

    enum class Type(val typeface: Int) {
        TITLE(Typeface.BOLD),
        SUBTITLE(Typeface.NORMAL)
    }
}
