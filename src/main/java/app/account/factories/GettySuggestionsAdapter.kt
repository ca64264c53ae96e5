/*
 * Feeds a RecyclerView with image suggestions followed by one trailing "see more" cell, and hands
 * taps back through the two callback properties. Positions below items.size are images and the
 * last position is always the see-more cell, so an empty list still shows that one cell.
 * onCreateViewHolder inflates a binding per view type, and onBindViewHolder casts the holder's
 * binding back by the same type number, so the two mappings must stay in step.
 */
package app.account.factories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.api.loadImageResource
import app.api.setOnSafeClickListener
import no.ixbevan.renvoria.android.common.GlideHelper
import app.ui.binding.GettySuggestionItemBinding
import app.ui.binding.GettySuggestionSeeMoreBinding
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel
import app.device.ItemViewHolder

class GettySuggestionsAdapter : RecyclerView.Adapter<ItemViewHolder<*>>() {

    var onItemClick: (ImageResultInstanceModel) -> Unit = { }
    var onSeeMoreClick: () -> Unit = { }

    private var items: List<ImageResultInstanceModel> = ArrayList()
    private var showUpsellIcon: Boolean = false

    // One extra position at the end for the "see more" item
    override fun getItemCount(): Int {
        return items.size + 1
    }

    // 0 = image suggestion, 1 = "see more"
    override fun getItemViewType(position: Int): Int =
            if (position < items.size) 0 else 1

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        when {
            // The cast holds only because onCreateViewHolder built this holder from the same view
            // type; for example, with three items, position 3 is type 1 and gets the see-more
            // binding.
            getItemViewType(position) == 0 -> bindItem(holder.item as GettySuggestionItemBinding, position)
            getItemViewType(position) == 1 -> bindSeeMore(holder.item as GettySuggestionSeeMoreBinding)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return when {
            viewType == 1 -> {
                val binding = GettySuggestionSeeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding.root, binding)
            }
            else -> {
                val binding = GettySuggestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding.root, binding)
            }
        }
    }

    private fun bindItem(item: GettySuggestionItemBinding, position: Int) {
        // Indexing is in range because type 0 is given only to positions below items.size.
        val imageResultInstanceModel = items[position]
        GlideHelper.loadImageAnimated(imageResultInstanceModel.url, item.image, false, 0)

        updateUpsellIcon(item)

        item.root.setOnSafeClickListener {
            onItemClick.invoke(imageResultInstanceModel)
        }
    }

    private fun bindSeeMore(item: GettySuggestionSeeMoreBinding) {
        item.root.setOnSafeClickListener {
            onSeeMoreClick.invoke()
        }
    }

    private fun updateUpsellIcon(item: GettySuggestionItemBinding) {
        // The icon is reset first because holders are reused, and a view that showed the icon on
        // an earlier bind would otherwise keep it.
        item.icon.visibility = View.GONE
        if (showUpsellIcon) {
            item.icon.loadImageResource(R.drawable.ic_upsell)
            item.icon.visibility = View.VISIBLE
        }
    }

    companion object
}
