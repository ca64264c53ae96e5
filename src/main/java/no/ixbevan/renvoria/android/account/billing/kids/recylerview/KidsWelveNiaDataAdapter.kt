/*
 * Shows a mixed list of category headings and app rows. getItemViewType maps each item's subtype
 * to CATEGORY or APP, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder passes the item on for the holder to cast. Unlike the carousel adapter,
 * positions are used as they are.
 */
package no.ixbevan.renvoria.android.account.billing.kids.recylerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.AppListItemBinding
import app.ui.binding.WelveNiaCategoryItemBinding
import no.ixbevan.renvoria.android.account.billing.kids.data.KidsWelveNiaData

class KidsWelveNiaDataAdapter : ListAdapter<KidsWelveNiaData, KidsWelveNiaBaseViewHolder>(DIFF_CALLBACK) {

    /**
     * Unknown KidsWelveNiaData subtypes throw here, before any holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is KidsWelveNiaData.CategoryData -> CATEGORY
            is KidsWelveNiaData.AppData -> APP
            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsWelveNiaBaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Only the values that getItemViewType returns are expected here; any other value throws.
        return when (viewType) {
            CATEGORY -> {
                val binding = WelveNiaCategoryItemBinding.inflate(layoutInflater, parent, false)
                // CategoryData pairs with KidsWelveNiaAppViewHolder and AppData with
                // KidsWelveNiaCategoryViewHolder. Each holder casts to the type paired with it
                // here, so changing the pairing breaks bind.
                KidsWelveNiaAppViewHolder(binding)
            }

            APP -> {
                val binding = AppListItemBinding.inflate(layoutInflater, parent, false)
                KidsWelveNiaCategoryViewHolder(binding)
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The holder's bind casts the item, so it relies on the view type chosen for the same
     * position.
     */
    override fun onBindViewHolder(holder: KidsWelveNiaBaseViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private companion object {
        /**
         * These are distinct view type ids, and RecyclerView keeps a separate pool of recycled
         * holders for each value.
         */
        private const val CATEGORY = 0
        private const val APP = 1

        val DIFF_CALLBACK =
                object : DiffUtil.ItemCallback<KidsWelveNiaData>() {
                    // Contents always count as equal, so an item with equal old and new values is
                    // not rebound. areItemsTheSame relies on the items' equals.
                    override fun areContentsTheSame(
                        oldItem: KidsWelveNiaData,
                        newItem: KidsWelveNiaData
                    ): Boolean = true

                    override fun areItemsTheSame(oldItem: KidsWelveNiaData, newItem: KidsWelveNiaData): Boolean =
                        oldItem == newItem
                }
    }
}
