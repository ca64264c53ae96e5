/*
 * Binds one challenge item into the study-group challenge card. It shows the title and image, the
 * player count, a continue or start label, and click and long-click handlers. It is built only
 * through create and is filled through the SectionItemViewHolder.bind contract.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.android.format2
import app.api.isLtrLanguage
import app.api.loadImageWithListener
import app.api.setSafeClickListener
import app.ui.binding.StudyGroupActiveChallengeBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem

class GameItemViewHolder private constructor(private val binding: StudyGroupActiveChallengeBinding) : SectionItemViewHolder(binding.root) {

    /**
     * The cast throws ClassCastException if the adapter sends any PlayItem other than
     * ChallengeItem to this holder. The (View) -> Unit callback is accepted where (LinearLayout)
     * -> Unit is expected, because function parameters are contravariant.
     */
    override fun bind(
        item: PlayItem,
        itemCount: Int,
        onClick: () -> Unit,
        onLongClick: (View) -> Unit,
    ) = bindGameItem(item as PlayItem.ChallengeItem, itemCount, onClick, onLongClick)

    fun bindGameItem(
        item: PlayItem.ChallengeItem,
        itemCount: Int,
        onItemClick: () -> Unit,
        onItemLongClick: (LinearLayout) -> Unit,
    ) {
        // This stores the item in the lateinit property inherited from SectionItemViewHolder, so
        // that code reading holder.item after binding sees this item.
        this.item = item

        binding.title.text = item.document?.title
        // The placeholder replaces any image left by a recycled row before the new URL loads.
        binding.image.setImageDrawable(
            ContextCompat.getDrawable(binding.root.context, R.drawable.renvoria_image_placeholder),
        )
        binding.image.apply {
            loadImageWithListener(item.document?.imageUrl, true)
        }

        // The two format arguments are passed in swapped order for right-to-left languages.
        if (isLtrLanguage()) {
            // Whitespace characters are stripped from the formatted text.
            binding.players.text = binding
                .root
                .context
                .getString(R.string.game_app_bar_question_number)
                .format2(item.renvoriaGame.players.size, item.maxPlayers)
                .filter { !it.isWhitespace() }
        } else {
            // With 3 players joined and maxPlayers 10, a left-to-right language passes (3, 10) and
            // any other language passes (10, 3).
            binding.players.text = binding
                .root
                .context
                .getString(R.string.game_app_bar_question_number)
                .format2(item.maxPlayers, item.renvoriaGame.players.size)
                .filter { !it.isWhitespace() }
        }

        binding.label.text = binding.root.context.getString(
            when {
                // The label reads continue playing once the current question is answered, and
                // start playing otherwise.
                item.renvoriaGame.hasAnsweredCurrent() -> R.string.study_group_item_continue_playing
                else -> R.string.study_group_item_start_playing
            },
        )

        binding.root.setSafeClickListener { onItemClick() }
        // Returning true consumes the long press, so no normal click fires after it.
        binding.root.setOnLongClickListener {
            onItemLongClick(binding.root)
            true
        }
    }

    companion object {
        fun create(parent: ViewGroup): GameItemViewHolder {
            val binding = StudyGroupActiveChallengeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GameItemViewHolder(binding)
        }
    }
}
