/*
 * Binds a PlayItem.TestYourselfItem into the shared study card layout. create builds the binding
 * through BaseCardViewHolder, and bind casts the generic item and forwards it to bindChallenge.
 * The card shows the document image and title, hides the progress bar and shows the owner's share
 * of correct answers as a percentage.
 */
package app.sectionlist.holders

import android.view.View
import android.view.ViewGroup
import app.android.hide
import app.api.loadImageResource
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.study.bindBestPercentage
import app.study.setIconSize
import app.ui.binding.StudyHomeItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem

class ChallengeCardViewHolder private constructor(
    binding: StudyHomeItemBinding
) : BaseCardViewHolder(binding) {

    override fun bind(
        item: PlayItem,
        itemCount: Int,
        onClick: () -> Unit,
        onLongClick: (View) -> Unit
    ) {
        // Throws ClassCastException if the adapter hands this holder any other PlayItem subtype.
        bindChallenge(item as PlayItem.TestYourselfItem, itemCount, onClick, onLongClick)
    }

    fun bindChallenge(
        item: PlayItem.TestYourselfItem,
        itemCount: Int,
        onItemClick: () -> Unit,
        onItemLongClick: (View) -> Unit
    ) {
        with(binding) {
            image.loadImageWithListener(item.document?.imageUrl, isCenterCrop = true)
            icon.loadImageResource(R.drawable.chip_background)
            title.text = item.document?.title

            progressBar.hide()
            // A missing owner or a null answer list yields 0. For example, 3 correct answers out
            // of 4 questions gives 0.75.
            val correctAnswersCount = item.renvoriaGame.owner?.getCorrectAnswersFor(item.renvoriaGame.renvoria.questions)
                ?.size
                ?.toFloat()
                ?: 0f
            // Falls back to 1 when the question list is missing, so the division below still has a
            // divisor.
            val questionCount = item.renvoriaGame.renvoria?.questions?.size ?: 1
            statusText.bindBestPercentage(true, correctAnswersCount / questionCount)
            icon.setIconSize(true)

            root.setOnSafeClickListener { onItemClick() }
            root.setOnLongClickListener { view ->
                onItemLongClick(view)
                // Returning true marks the long click as consumed.
                true
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup, hasFullWidth: Boolean): ChallengeCardViewHolder {
            return ChallengeCardViewHolder(
                BaseCardViewHolder.create(parent, hasFullWidth)
            )
        }
    }
}
