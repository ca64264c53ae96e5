/*
 * Binds a SectionItem.StudyGroupItem into its own home card, showing the name, the group image or
 * a placeholder, member avatars and count, and a notification badge. bind runs the helpers in turn
 * and sends both the card click and the avatar click to the same onClick with the item.
 * setSkinTargets hands the card, blur view, name and member count to the skin controller when one
 * is present.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.format2
import app.android.hide
import app.android.makeVisible
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.skin.decorators.BlurViewSkinner
import app.skin.decorators.DefaultCardSkinDecorator
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.CardStyle
import app.ui.binding.StudyGroupHomeItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem

class StudyGroupViewHolder private constructor(private val binding: StudyGroupHomeItemBinding) : RecyclerView.ViewHolder(
    binding.root
) {

    fun setSkinTargets(skinDecoratorController: SkinDecoratorController?) {
        skinDecoratorController?.applyDecorators(
            DefaultCardSkinDecorator(binding.card),
            BlurViewSkinner(CardStyle.CARD, binding.blurView),
            TextColorSkinDecorator(CardStyle.CARD, binding.name),
            TextColorSkinDecorator(CardStyle.CARD, binding.members)
        )
    }

    fun bind(item: SectionItem.StudyGroupItem, onClick: (SectionItem.StudyGroupItem) -> Unit) {
        with(binding) {
            name.text = item.studyGroup.name
            bindImage(item)
            bindMembers(this, item, onClick)
            bindLeaderboard(this, item)
            root.setOnSafeClickListener { onClick(item) }
        }
    }

    private fun bindMembers(
        binding: StudyGroupHomeItemBinding,
        item: SectionItem.StudyGroupItem,
        onClick: (SectionItem.StudyGroupItem) -> Unit
    ) {
        // Tapping the avatars calls onClick with the item, just as tapping the card does.
        binding.membersAvatars.setMembers(item.studyGroup.members, item.studyGroup.totalMembers) {
            onClick(item)
        }

        // A null total counts as 0. getQuantityString picks the plural form for that count, and
        // format2 then inserts the number into the chosen string.
        val membersCount = item.studyGroup.totalMembers ?: 0
        binding.members.text = binding.root.resources.getQuantityString(
            R.plurals.study_group_home_item_members, membersCount
        ).format2(membersCount)
    }

    private fun bindLeaderboard(binding: StudyGroupHomeItemBinding, item: SectionItem.StudyGroupItem) {
        // The badge count adds 1 for an updated leaderboard to the number of active unfinished
        // challenges, with null counted as 0. For example, an updated leaderboard plus 2 open
        // challenges shows 3, and a total of 0 hides the badge.
        val leaderboardNotification = if (item.studyGroup.leaderboardIsUpdated()) 1 else 0
        val activeNotFinished = item.studyGroup.activeChallengesNotFinished ?: 0
        val notification = leaderboardNotification + activeNotFinished

        if (notification == 0) {
            binding.notification.hide()
        } else {
            binding.notification.makeVisible().text =
                notification.toString()
        }
    }

    private fun bindImage(item: SectionItem.StudyGroupItem) {
        val editorImage = item.studyGroup.image
        // The placeholder is set explicitly when there is no image, so a recycled view never keeps
        // the previous group's picture.
        if (editorImage != null && editorImage.hasImage()) {
            binding.image.loadImageWithListener(item.studyGroup.image?.image, true, true)
        } else {
            binding.image.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.renvoria_image_placeholder)
            )
        }
    }

    companion object {

        fun create(parent: ViewGroup): StudyGroupViewHolder {
            return StudyGroupViewHolder(
                StudyGroupHomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
