/*
 * Binds one rewards row with up to two claim slots, a level badge, a tinted background and a
 * progress bar. Which background shape, end margin, progress width fraction and padding are used
 * depends on whether the row is first or last, on right-to-left layout and on tablet size. create
 * inflates the layout and enables outline clipping once, before the holder is built.
 */
package rewards.ui

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.android.DimensionUtils
import app.android.getLayoutInflater
import app.android.makeInvisible
import app.android.makeVisible
import app.ui.binding.ElveNixClaimBinding
import no.ixbevan.renvoria.android.feature.elvenix.views.ElveNixClaimBadgeView
import rewards.themedColor
import app.api.isRtl
import app.ui.isTablet
import app.ui.setMarginEnd

class ElveNixClaimViewHolder(private val binding: ElveNixClaimBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RewardsItemData.ItemData) {
        if (item.freeClaimItem != null) {
            binding.firstItem.makeVisible()
            binding.firstItem.bind(
                data = item.freeClaimItem,
                colors = item.colors,
                rewardsId = item.id,
                itemId = item.freeClaimItem.id,
                rewardLevel = item.badge
            )
        } else {
            binding.firstItem.makeInvisible()
        }

        if (item.premiumClaimItem != null) {
            binding.secondItem.makeVisible()
            binding.secondItem.bind(
                data = item.premiumClaimItem,
                colors = item.colors,
                rewardsId = item.id,
                itemId = item.premiumClaimItem.id,
                rewardLevel = item.badge
            )
        } else {
            binding.secondItem.makeInvisible()
        }

        binding.claimBadge.seasonColors = item.colors
        binding.claimBadge.badgeText = item.badge.toString()
        val itemProgress = item.itemProgress
        // The badge switches at half progress: 0.5 gives LIGHT and 0.49 gives DARK.
        binding.claimBadge.badgeTheme = if (itemProgress >= 0.5f) ElveNixClaimBadgeView.BadgeTheme.LIGHT
        else ElveNixClaimBadgeView.BadgeTheme.DARK

        binding.premiumBackground.setOverlayColor(item.colors.themedColor(itemView.context.isRtl()))

        // A last row in right-to-left layout gets right-side rounded corners and an end margin of
        // SPACING * 3 = 24dp, converted to pixels.
        if (itemView.context.isRtl() && item.isLastItem) {
            binding.premiumBackground.setBackgroundResource(R.drawable.shape_rounded_top_right_bottom_right_8dp)
            binding.root.setMarginEnd(DimensionUtils.dpToPxRounded(SPACING * 3))
        } else if (item.isLastItem) {
            binding.premiumBackground.setBackgroundResource(R.drawable.shape_rounded_bottom_corners_4dp)
        } else {
            binding.premiumBackground.setBackgroundResource(R.drawable.shape_rectangle)
            // Rows that are not last clear any end margin a recycled holder kept from a
            // right-to-left last row.
            binding.root.setMarginEnd(0)
        }

        // Every branch below assigns this value. endEnd is the width fraction used in
        // left-to-right layout and startStart is the fraction used in right-to-left layout (see
        // the check on params).
        val progressPadding: Float
        var endEnd = 0.5f
        var startStart = 1f
        // The first row in left-to-right layout gets a full-width bar with 8dp padding.
        if (item.isFirstItem && !isRtl()) {
            startStart = 1f
            endEnd = 1f
            progressPadding = DimensionUtils.dpToPx(SPACING).toFloat()
        } else if (item.isFirstItem && isTablet() && isRtl()) {
            // Anchor the progress bar to the first item
            val params = binding.claimProgress.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = binding.firstItem.id
            binding.claimProgress.layoutParams = params
            // Padding here is SPACING * 2 = 16dp.
            progressPadding = DimensionUtils.dpToPx(SPACING * 2).toFloat()
            endEnd = 1f
            startStart = 1f
        } else if (item.isLastItem && isTablet() && isRtl()) {
            // Right-to-left layout reads startStart, so this tablet last row gets a half-width
            // bar.
            startStart = 0.5f
            endEnd = 1f
            progressPadding = 0f
        } else if (item.isLastItem) {
            startStart = 1f
            progressPadding = 0f
        } else {
            startStart = 1f
            endEnd = 1f
            progressPadding = 0f
        }

        // For the last row the value is doubled, for example 0.3 becomes 0.6. This matches the
        // half-width bar that row gets in left-to-right layout and on right-to-left tablets.
        binding.claimProgress.progressValue = if (item.isLastItem) itemProgress * 2 else itemProgress

        // Only one of the two fractions is applied, chosen by layout direction. For a first row on
        // a right-to-left tablet, this also keeps the start anchor set above.
        val params = binding.claimProgress.layoutParams as ConstraintLayout.LayoutParams
        if (isRtl()) {
            params.matchConstraintPercentWidth = startStart
        } else {
            params.matchConstraintPercentWidth = endEnd
        }
        binding.claimProgress.layoutParams = params
        // The first-row flag is passed twice. The last argument is true while progress is still
        // below 1.
        binding.claimProgress.setRounding(
            progressPadding,
            item.isFirstItem,
            item.isLastItem,
            item.isFirstItem,
            itemProgress < 1f
        )
        binding.claimProgress.progressFillColor = item.colors.accent
        binding.claimProgress.progressBackgroundColor = item.colors.tertiary
    }

    private fun isRtl() = itemView.context.isRtl()
    private fun isTablet() = itemView.context.isTablet()

    companion object Factory {
        // Value is in dp and is converted to pixels through DimensionUtils. Multiples of 1, 2 and
        // 3 give 8, 16 and 24dp.
        private const val SPACING = 8

        fun create(parent: ViewGroup): ElveNixClaimViewHolder {
            val binding = ElveNixClaimBinding
                .inflate(parent.getLayoutInflater(), parent, false)
            // Makes the background clip to its drawable's outline, so the shapes chosen in bind
            // round what is drawn.
            binding.premiumBackground.clipToOutline = true

            return ElveNixClaimViewHolder(binding)
        }
    }
}
