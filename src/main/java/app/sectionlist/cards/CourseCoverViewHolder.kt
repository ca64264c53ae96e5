/*
 * Binds a course item into the study-home cover card: cover image, library icon, title, click and
 * long-click handlers, and either a progress bar or a finished status. bind casts the generic
 * PlayItem and delegates to bindItem. The binding is obtained from BaseCardViewHolder.create.
 */
package app.sectionlist.cards

import android.view.View
import android.view.ViewGroup
import app.api.loadImageResource
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.sectionlist.holders.BaseCardViewHolder
import app.study.bindProgress
import app.study.bindStatusText
import app.study.setIconSize
import app.ui.binding.StudyHomeItemBinding
import app.ui.setImageTintFromColorRes
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem

/**
 * The private constructor leaves the companion's create as the only way to build this holder.
 */
class CourseCoverViewHolder private constructor(binding: StudyHomeItemBinding) :
    BaseCardViewHolder(binding) {

    override fun bind(
        item: PlayItem,
        itemCount: Int,
        onClick: () -> Unit,
        onLongClick: (View) -> Unit,
    ) {
        bindItem(item as PlayItem.CourseItem, itemCount, onClick, onLongClick)
    }

    companion object {
        fun create(parent: ViewGroup, airplaneModeOn: Boolean): CourseCoverViewHolder {
            val layout = BaseCardViewHolder.create(parent, airplaneModeOn)
            return CourseCoverViewHolder(layout)
        }
    }

    fun bindItem(
        item: PlayItem.CourseItem,
        itemCount: Int,
        onItemClick: () -> Unit,
        onItemLongClick: (View) -> Unit,
    ) {
        with(binding) {
            image.loadImageWithListener(item.course.cover?.image, hasPlaceholder = true)
            icon.apply {
                loadImageResource(R.drawable.ic_library_courses)
                setImageTintFromColorRes(R.color.gray4)
            }
            title.text = item.course.title

            root.setOnSafeClickListener { handleClick(onItemClick, it) }
            root.setOnLongClickListener { handleLongClick(onItemLongClick, this, it) }
            // One flag drives three views together: the progress bar is shown only while
            // unfinished, the status text switches to you_finished, and the icon size changes.
            val isCompleted = item.isCompleted2
            // The score is completed items divided by total items as floats; for example, 3 of 4
            // gives 0.75, and a zero total gives NaN or infinity instead of throwing.
            progressBar.bindProgress(
                showProgress = !isCompleted,
                score = item.course.getTotalCompletedItems().toFloat() / item.course.getTotalItems().toFloat(),
            )
            statusText.bindStatusText(
                showProgress = !isCompleted,
                textIfInProgress = itemView.context.getString(R.string.course_card_pill),
                textIfComplete = itemView.context.getString(R.string.you_finished),
            )
            icon.setIconSize(isCompleted)
        }
    }

    private fun handleClick(onItemClick: () -> Unit, view: View) {
        onItemClick()
    }

    private fun handleLongClick(
        onItemLongClick: (View) -> Unit,
        binding: StudyHomeItemBinding,
        view: View,
    ): Boolean {
        // The callback always gets the card root rather than the pressed view. Returning true
        // consumes the long press, so no click fires after it.
        onItemLongClick(binding.root)
        return true
    }
}
