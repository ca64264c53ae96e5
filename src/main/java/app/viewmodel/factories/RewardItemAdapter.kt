/*
 * A ListAdapter showing two view types: upsell banners and reward cards. getItemViewType maps each
 * item to a type, and onCreateViewHolder builds the matching holder. onBindViewHolder dispatches
 * on the holder class and casts the item to match. ItemDiffCallback treats reward items with the
 * same id as one item, treats any two upsell items as one item, and compares contents with equals.
 */
package app.viewmodel.factories

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import rewards.ui.ElveNixClaimViewHolder
import rewards.ui.RewardsItemData
import rewards.ui.UpsellViewHolder

class RewardItemAdapter : ListAdapter<RewardsItemData, RecyclerView.ViewHolder>(ITEM_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // 0 = upsell banner, 1 = reward card
        return when (item) {
            is RewardsItemData.UpsellData -> 0

            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ElveNixClaimViewHolder -> {
                val item = getItem(position) ?: return
                // The cast holds because the claim holder is created only for view type 1.
                holder.bind(item as RewardsItemData.ItemData)
            }

            is UpsellViewHolder -> {
                val item = getItem(position) ?: return
                holder.bind(item as RewardsItemData.UpsellData)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> UpsellViewHolder.Factory.create(parent)
            else -> ElveNixClaimViewHolder.Factory.create(parent)
        }

    private class ItemDiffCallback : DiffUtil.ItemCallback<RewardsItemData>() {

        override fun areItemsTheSame(oldItem: RewardsItemData, newItem: RewardsItemData): Boolean =
            areRewardItemsSame(oldItem, newItem)

        override fun areContentsTheSame(oldItem: RewardsItemData, newItem: RewardsItemData): Boolean =
            areRewardContentsSame(oldItem, newItem)

        private fun areRewardItemsSame(
            oldItem: RewardsItemData,
            newItem: RewardsItemData,
        ): Boolean =
            if (oldItem is RewardsItemData.ItemData && newItem is RewardsItemData.ItemData) {
                oldItem.id == newItem.id
            } else if (oldItem is RewardsItemData.UpsellData && newItem is RewardsItemData.UpsellData) {
                // A changed upsell item is therefore updated in place rather than removed and
                // reinserted.
                true
            } else {
                false
            }

        private fun areRewardContentsSame(
            oldItem: RewardsItemData,
            newItem: RewardsItemData,
        ): Boolean = oldItem == newItem
    }

    companion object {

        /**
         * One shared, stateless callback instance serves every adapter.
         */
        private val ITEM_CALLBACK = ItemDiffCallback()
    }
}
