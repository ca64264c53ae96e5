/*
 * Fills a study card with a flashcard item's image, a fixed flashcard icon, the title, progress
 * and status text, and sends click and long-click to the caller's callbacks. The generic bind
 * casts the section item to the flashcard subtype, so any other subtype throws a
 * ClassCastException. The binding comes from the shared base factory, which receives the style
 * flag unchanged.
 */
package app.sectionlist.holders

import android.view.View
import android.view.ViewGroup
import com.renvoria.kids.R
import app.ui.binding.StudyHomeItemBinding
import app.api.loadImageResource
import app.api.loadImageWithListener
import app.android.setSafeClickListener
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import app.study.bindProgress
import app.study.bindStatusText
import app.study.setIconSize

class FlashcardViewHolder private constructor(binding: StudyHomeItemBinding) : BaseCardViewHolder(binding) {

    override fun bind(item: PlayItem, itemCount: Int, onClick: () -> Unit, onLongClick: (view: View) -> Unit) {
        bindItem(item as PlayItem.FlashcardItem, itemCount, onClick, onLongClick)
    }

    fun bindItem(item: PlayItem.FlashcardItem, itemCount: Int, onItemClick: () -> Unit, onItemLongClick: (view: View) -> Unit) {
        with(binding) {
            image.loadImageWithListener(item.document?.imageUrl, true)
            icon.loadImageResource(R.drawable.ic_flashcard)

            title.text = item.document?.title

            // One completion flag drives three views. The progress bar and status text show the
            // in-progress state only while the item is not completed, and the icon size switches
            // on the same flag.
            val isCompleted = item.isCompleted2
            progressBar.bindProgress(showProgress = !isCompleted, score = item.flashcardGame.getProgressInPercentage())
            statusText.bindStatusText(
                showProgress = !isCompleted,
                textIfInProgress = itemView.context.getString(R.string.study_screen_flashcards),
                textIfComplete = itemView.context.getString(R.string.study_list_completed_flashcards)
            )
            icon.setIconSize(isCompleted)

            root.setSafeClickListener { onItemClick() }
            // Returning true marks the long press as consumed, so no ordinary click fires after
            // it.
            root.setOnLongClickListener { onItemLongClick(root); true }
        }
    }

    companion object FlashcardViewHolderFactory {
        fun create(parent: ViewGroup, forceOriginStyle: Boolean): FlashcardViewHolder {
            return FlashcardViewHolder(BaseCardViewHolder.create(parent, forceOriginStyle))
        }
    }
}
