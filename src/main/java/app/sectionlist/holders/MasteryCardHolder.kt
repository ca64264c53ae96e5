/*
 * Fills a smart-practice card with the same width rule as the challenge card, a completed or open
 * status with a matching tint, a progress bar and a question count. Click and long click call the
 * supplied callbacks. The layout's width is captured lazily on the first updateWidth call and is
 * then reused on every later bind.
 */
package app.sectionlist.holders

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.android.dpToPx
import app.android.format2
import app.android.makeVisible
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.device.ScreenUtils
import app.ui.isTablet
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import kotlin.math.max
import app.android.DimensionUtils.dpToPx

class MasteryCardHolder private constructor(private val binding: ItemViews) : SectionItemViewHolder(binding.root) {

    /**
     * Narrows cards only on phones and only when the list has more than two items, to half the
     * screen width minus 20dp, so two of them fit side by side. On a tablet or when the list has
     * at most two items the width set by the layout is used.
     */
    private fun updateWidth(itemCount: Int) {
        // The first call stores the width from the layout params before anything changes them.
        // Later calls reuse it, so restoring on a tablet or with two or fewer items uses the
        // layout's value and not a narrowed one.
        val layoutWidth = this.layoutWidth ?: binding.topView.layoutParams.width.also { this.layoutWidth = it }
        if (!isTablet(binding.root.context) && itemCount > 2) {
            binding.topView.layoutParams.width =
                (ScreenUtils.getScreenWidthPx(itemView.resources) / 2 - dpToPx(20)).toInt()
        } else {
            binding.topView.layoutParams.width = layoutWidth
        }
    }

    /**
     * Stays null until the first updateWidth call.
     */
    private var layoutWidth: Int? = null

    /**
     * isCompleted2 chooses both the tint and the text: green with "completed", or blue with
     * "open".
     */
    private fun bindStatus(item: PlayItem.SmartPracticeItem) {
        val context = binding.root.context
        val colorContext =
            ContextCompat.getColor(binding.root.context, if (item.isCompleted2) R.color.green2 else R.color.blue2)
        val status = if (item.isCompleted2) {
            context.getString(R.string.mastery_home_status_completed)
        } else {
            context.getString(R.string.mastery_home_status_open)
        }
        binding.statusContainer.backgroundTintList = ColorStateList.valueOf(colorContext)
        binding.status.text = status
        binding.progressBar.makeVisible()
        // Progress is scaled by 100 with a floor of 2. For example, 0.37 gives 37, and 0.005 gives
        // 0, which is raised to 2.
        binding.progressBar.progress = max(2, (item.renvoriaGame.progress * 100).toInt())
    }

    private fun bindQuestions(game: RenvoriaGame) {
        binding.rightInfoBox.apply {
            makeVisible()
            // The questions_short string is formatted with the game's questionCount.
            text =
                context.getString(R.string.questions_short).format2(game.renvoria.questionCount)
        }
    }

    override fun bind(
        item: PlayItem,
        itemCount: Int,
        onClick: () -> Unit,
        onLongClick: (View) -> Unit
    ) = bindItem(
        item as PlayItem.SmartPracticeItem,
        itemCount,
        onClick,
        onLongClick
    )

    fun bindItem(
        item: PlayItem.SmartPracticeItem,
        itemCount: Int,
        onItemClick: () -> Unit,
        onItemLongClick: (View) -> Unit
    ) {
        updateWidth(itemCount)

        binding.run {
            orgLogo.bindPlayer(item.playerId)
            type.text = itemView.context.getString(R.string.mastery_home_title)
            title.text = item.document?.title
            image.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.renvoria_image_placeholder
                )
            )
            image.loadImageWithListener(item.document?.imageUrl, true)
            bindStatus(item)
            bindQuestions(item.renvoriaGame)

            root.setOnSafeClickListener { onItemClick() }
            // Returning true marks the long click as consumed.
            root.setOnLongClickListener { onItemLongClick(root); return@setOnLongClickListener true }
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemCount: Int): MasteryCardHolder =
            MasteryCardHolder(ItemViews.create(parent, itemCount))
    }
}
