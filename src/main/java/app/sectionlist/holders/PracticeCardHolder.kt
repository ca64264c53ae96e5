/*
 * Binds a smart-practice item into the card layout built by BaseCardViewHolder, showing the player
 * logo, the image, a practice icon and the title. The item's completion flag then sets the
 * progress bar, the status text and the icon size together. Click and long click call the supplied
 * callbacks.
 */
package app.sectionlist.holders

import android.view.View
import android.view.ViewGroup
import app.api.loadImageResource
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.study.bindProgress
import app.study.bindStatusText
import app.study.setIconSize
import app.ui.binding.StudyHomeItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem

class PracticeCardHolder private constructor(binding: StudyHomeItemBinding) :
    BaseCardViewHolder(binding) {

    /**
     * Any item that is not a SmartPracticeItem fails the cast and throws.
     */
    override fun bind(
            item: PlayItem,
            itemCount: Int,
            onClick: () -> Unit,
            onLongClick: (View) -> Unit
    ) = bindItem(item as PlayItem.SmartPracticeItem, itemCount, onClick, onLongClick)

    fun bindItem(
            item: PlayItem.SmartPracticeItem,
            itemCount: Int,
            onItemClick: () -> Unit,
            onItemLongClick: (View) -> Unit
    ) = with(binding) {
        orgLogo.bindPlayer(item.playerId)
        image.loadImageWithListener(item.document?.imageUrl, true)
        icon.loadImageResource(R.drawable.ic_practice_game_mode)
        title.text = item.document?.title

        // bindProgress and bindStatusText get the negated flag, while setIconSize gets the flag
        // itself.
        val completed = item.isCompleted2
        progressBar.bindProgress(!completed, item.renvoriaGame.progress)
        statusText.bindStatusText(
                !completed,
                itemView.context.getString(R.string.practice),
                itemView.context.getString(R.string.study_list_completed_smart_practice))
        icon.setIconSize(completed)

        root.setOnSafeClickListener { onItemClick() }
        root.setOnLongClickListener { onItemLongClick(root); return@setOnLongClickListener true }
    }

    companion object {
        /**
         * renderAsGrid is passed to BaseCardViewHolder.create, which builds the binding.
         */
        fun create(parent: ViewGroup, renderAsGrid: Boolean): PracticeCardHolder =
                PracticeCardHolder(BaseCardViewHolder.create(parent, renderAsGrid))
    }
}
