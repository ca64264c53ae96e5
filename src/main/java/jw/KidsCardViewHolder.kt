/*
 * Shows one kids card. The init block sizes the title text and icons once per holder, depending on
 * whether the device is a tablet. bind fills the title, difficulty icon, lock overlay, author
 * avatar, cover image and finished badge from a RecyclerViewKidsCardData. Taps on the info icon
 * and on the card go to separate callbacks, and the card callback also receives the root layout.
 */
package jw

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.android.isNotBlank
import app.android.setSafeClickListener
import app.android.setShown
import app.api.resetImage
import app.ui.DeviceUtils
import app.ui.setTextSizeSp
import app.ui.binding.KidsRenvoriaCardBinding
import cards.applyCardMarginsScaled
import no.ixbevan.renvoria.android.common.GlideHelper

class KidsCardViewHolder(
    private val binding: KidsRenvoriaCardBinding,
    private val cardWidth: Float,
    private val onKidsCardInfoSelected: (RecyclerViewKidsCardData) -> Unit,
    private val onKidsCardItemSelected: (RecyclerViewKidsCardData, ConstraintLayout) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Device-dependent sizing runs once, when the holder is created, because it is the same for
     * every item. On a tablet the title is 12sp and three icons are 20dp. Otherwise the title is
     * 14sp and the icons keep their inflated size.
     */
    init {
        val isTablet = DeviceUtils.isTablet(binding.root.context)
        val textSize = if (isTablet) 12f else 14f
        binding.cardTitle.setTextSizeSp(textSize)

        if (isTablet) {
            val iconSize = DimensionUtils.dpToPxRounded(20)
            binding.difficulty.setSquareSize(iconSize)
            binding.creatorAvatar.setSquareSize(iconSize)
            binding.infoIcon.setSquareSize(iconSize)
        }
    }

    fun bind(item: RecyclerViewKidsCardData) {
        // Margins depend on whether the item is first or last and on cardWidth as a width
        // fraction. They are reapplied on each bind because a recycled holder can move between
        // positions.
        binding.root.applyCardMarginsScaled(
            isFirst = item.isFirstItem,
            isLast = item.isLastItem,
            widthFraction = cardWidth
        )
        binding.cardTitle.text = item.title
        binding.difficulty.setImageResource(item.difficultyImage)

        binding.infoIcon.setSafeClickListener {
            onKidsCardInfoSelected(item)
        }

        binding.card.setSafeClickListener {
            onKidsCardItemSelected(item, binding.root)
        }

        // The lock icon and its background both follow item.locked, so they show or hide together.
        binding.lockIcon.setShown(item.locked)
        binding.lockBackground.setShown(item.locked)

        // A blank author image resets the avatar, and a blank cover sets a placeholder. Either
        // way, a recycled holder never keeps the previous item's picture.
        if (item.authorImage.isNotBlank()) {
            GlideHelper.loadImageFull(item.authorImage, binding.creatorAvatar, 0, true, null)
        } else {
            binding.creatorAvatar.resetImage()
        }

        if (item.coverImageDetails.isNotBlank()) {
            GlideHelper.loadImageWithOptions(item.coverImageDetails, binding.renvoriaImage, false, false, false, 0, null)
        } else {
            GlideHelper.setPlaceholderImage(binding.renvoriaImage, 0)
        }

        binding.finishedIcon.visibility = if (!item.showFinishedIcon) View.GONE else View.VISIBLE
    }

    /**
     * Sets both layout dimensions to the same value. Callers pass pixels that have already been
     * converted from dp.
     */
    private fun View.setSquareSize(size: Int) {
        layoutParams = layoutParams.apply {
            width = size
            height = size
        }
    }
}
