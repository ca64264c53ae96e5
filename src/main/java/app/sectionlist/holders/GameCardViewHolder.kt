/*
 * Binds a challenge item to a completed-challenge card: title, image, a player-count line, a
 * label, and a colour scheme chosen from completion and expiry. The generic bind casts to the
 * challenge subtype and stores the item on the base holder before any view is touched. Click and
 * long-click both go to the caller's callbacks on the root view.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.ui.binding.StudyGroupCompletedChallengeBinding
import app.api.isNotArabic
import app.api.loadImageWithListener
import app.api.setCardAwareBackgroundColor
import app.android.setSafeClickListener
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import app.android.format2

class GameCardViewHolder private constructor(private val binding: StudyGroupCompletedChallengeBinding) : SectionItemViewHolder(binding.root) {

    override fun bind(item: PlayItem, itemCount: Int, onClick: () -> Unit, onLongClick: (view: View) -> Unit) {
        bindItem(item as PlayItem.ChallengeItem, itemCount, onClick, onLongClick)
    }

    fun bindItem(item: PlayItem.ChallengeItem, itemCount: Int, onItemClick: () -> Unit, onItemLongClick: (view: View) -> Unit) {
        this.item = item

        with(binding) {
            title.text = item.document?.title
            // The placeholder is set first so a recycled card's previous image is replaced before
            // the new load starts.
            image.setImageDrawable(ContextCompat.getDrawable(root.context, R.drawable.renvoria_image_placeholder))
            image.loadImageWithListener(item.document?.imageUrl, true)
            // The two numbers swap places depending on locale. Outside Arabic the current player
            // count comes first and the maximum second; in Arabic the maximum comes first. For
            // example, 3 players out of 10 fill the format as (3, 10) or as (10, 3).
            val playersText: String = if (isNotArabic()) {
                val text = root.context.getString(R.string.game_app_bar_question_number).format2(item.renvoriaGame.getPlayers().size, item.maxPlayers)
                // Whitespace characters are dropped from the formatted text
                // before it is shown.
                text.filterNot { it.isWhitespace() }
            } else {
                val text = root.context.getString(R.string.game_app_bar_question_number).format2(item.maxPlayers, item.renvoriaGame.getPlayers().size)
                text.filterNot { it.isWhitespace() }
            }
            players.text = playersText
            // Expired games show who added them, filled in with the quiz master's username, and
            // unexpired games show the finished text.
            label.text = if (item.renvoriaGame.isExpired()) {
                root.context.getString(R.string.study_group_item_added_by).format2(item.renvoriaGame.quizMasterUsername).toString()
            } else {
                root.context.getString(R.string.you_finished)
            }
            // Only a completed, unexpired game gets the green background with light title and
            // label text. Every other case resets to the default colours, so a recycled card never
            // keeps the green.
            if (item.isCompleted2 && !item.renvoriaGame.isExpired()) {
                renvoriaCardView.setCardAwareBackgroundColor(ContextCompat.getColor(root.context, R.color.green2))
                title.setTextColor(ContextCompat.getColor(root.context, R.color.colorTextLight))
                label.setTextColor(ContextCompat.getColor(root.context, R.color.colorTextLight))
            } else {
                renvoriaCardView.setCardAwareBackgroundColor(ContextCompat.getColor(root.context, R.color.colorBackground))
                title.setTextColor(ContextCompat.getColor(root.context, R.color.colorText1))
                label.setTextColor(ContextCompat.getColor(root.context, R.color.colorText2))
            }
            root.setSafeClickListener { onItemClick() }
            root.setOnLongClickListener { onItemLongClick(root); true }
        }
    }

    companion object GameCardViewHolderFactory {
        fun create(parent: ViewGroup): GameCardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = StudyGroupCompletedChallengeBinding.inflate(inflater, parent, false)
            return GameCardViewHolder(binding)
        }
    }
}
