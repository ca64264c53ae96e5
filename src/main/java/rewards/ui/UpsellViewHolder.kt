/*
 * Binds the upsell row. It tints the background with the season colour for the current layout
 * direction, sends button clicks to the row's callback, and shows or hides the upsell views
 * according to showUpsell. create inflates the layout and enables outline clipping on the
 * background and gradient before building the holder.
 */
package rewards.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.android.setSafeClickListener
import app.ui.binding.ElveNixUpsellBinding
import rewards.themedColor
import app.api.isRtl

class UpsellViewHolder(private val binding: ElveNixUpsellBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: RewardsItemData.UpsellData) = with(binding) {
        premiumBackground.setOverlayColor(data.colors.themedColor(isRtl()))
        upsellButton.setSafeClickListener {
            onUpsellClicked(data, it)
        }

        // isVisible = false sets the views to GONE, so they take no space when the upsell is
        // hidden.
        upsellViews.isVisible = data.showUpsell
    }

    private fun onUpsellClicked(data: RewardsItemData.UpsellData, v: View) {
        // Passes the row's colours and background image to the callback given in the data.
        data.onUpsellButtonClicked(data.colors, data.backgroundImage)
    }

    private fun isRtl() = itemView.context.isRtl()

    companion object Factory {
        fun create(parent: ViewGroup): UpsellViewHolder {
            val binding = ElveNixUpsellBinding
                .inflate(parent.getLayoutInflater(), parent, false)
            binding.premiumBackground.clipToOutline = true
            binding.upsellGradient.clipToOutline = true

            return UpsellViewHolder(binding)
        }
    }
}
