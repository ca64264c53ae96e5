/*
 * Binds a live-game item into a card showing the organisation logo, an uppercase live-game type
 * label, the title, the image, a fixed green see-report status and the player count. bindItem
 * first adjusts the card width from the list's item count, then fills the views, then wires the
 * click callback. The generic bind casts to the live-game subtype.
 */
package app.sectionlist.holders

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.device.ScreenUtils
import app.api.loadImageWithListener
import app.android.setSafeClickListener
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import ui.isLandscapeTablet
import app.android.DimensionUtils
import app.android.hide
import app.android.makeVisible
import java.util.Locale

class LiveGameViewHolder private constructor(private val binding: ItemViews) : SectionItemViewHolder(binding.root) {

    companion object LiveGameViewHolderFactory {
        fun create(parent: ViewGroup, itemCount: Int): LiveGameViewHolder {
            return LiveGameViewHolder(ItemViews.create(parent, itemCount))
        }
    }

    override fun bind(item: PlayItem, itemCount: Int, onClick: () -> Unit, onLongClick: (view: View) -> Unit) {
        bindItem(item as PlayItem.LiveGameItem, itemCount, onClick, onLongClick)
    }

    /**
     * Holds the top view's layout width from the first bind that is not on a landscape tablet.
     * Later binds with two or fewer items restore this width after a longer list has narrowed the
     * card.
     */
    private var defaultWidth: Int? = null

    /**
     * The item count is the threshold: on phones and portrait tablets cards are resized only when
     * the list has more than two items. For a 1080 px screen the width is 540 px minus 20 dp.
     */
    private fun updateWidth(itemCount: Int) {
        if (!binding.root.context.isLandscapeTablet()) {
            val baseWidth = defaultWidth ?: binding.topView.layoutParams.width.also { defaultWidth = it }
            // With two items or fewer, the view gets back the width it had before its first bind.
            if (itemCount > 2) {
                binding.topView.layoutParams.width = (ScreenUtils.getScreenWidthPx(itemView.resources) / 2 - DimensionUtils.dpToPx(20)).toInt()
            } else {
                binding.topView.layoutParams.width = baseWidth
            }
        }
    }

    /**
     * Always paints the status pill green, sets the see-report text and hides the progress bar,
     * whatever the game's state.
     */
    private fun applyStatusStyle() = with(binding) {
        val color = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.green2))
        statusContainer.backgroundTintList = color

        status.text = root.context.getString(R.string.see_report)
        progressBar.hide()
    }

    private fun bindGameCount(game: RenvoriaGame) = with(binding.leftInfoBox) {
        makeVisible()
        text = game.getPlayers().size.toString()

        // Bounds are set explicitly because setCompoundDrawables draws a drawable only with bounds
        // it already has, unlike its intrinsic-bounds variant. A null drawable just clears the
        // start icon.
        with(ContextCompat.getDrawable(context, R.drawable.account_white)) {
            if (this != null) {
                val iconSizePx = context.resources.getDimensionPixelSize(
                    R.dimen.home_card_info_box_icon_size
                )
                setBounds(0, 0, iconSizePx, iconSizePx)
            }
            setCompoundDrawables(this, null, null, null)
        }
    }

    fun bindItem(item: PlayItem.LiveGameItem,
                  itemCount: Int,
                  onItemClick: () -> Unit,
                  onItemLongClick: (view: View) -> Unit) = with(binding) {
        updateWidth(itemCount)

        orgLogo.bindPlayer(item.playerId)
        // The text is uppercased with the device's default locale, so casing follows the user's
        // language rules.
        type.text = itemView.context.getString(R.string.live_game_title).uppercase(Locale.getDefault())
        title.text = item.document?.title
        image.setImageDrawable(ContextCompat.getDrawable(root.context, R.drawable.renvoria_image_placeholder))
        image.loadImageWithListener(item.document?.imageUrl, true)
        applyStatusStyle()
        bindGameCount(item.renvoriaGame)

        root.setSafeClickListener { onItemClick() }
    }
}
