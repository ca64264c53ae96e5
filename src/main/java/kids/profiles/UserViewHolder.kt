/*
 * Binds a user card: the avatar through AvatarProfileBinder, the nickname, a notification badge, a
 * stroked ring when the user is selected and an edit button when allowed. Card clicks and
 * edit-button clicks report the bound item to the adapter's callbacks.
 */
package kids.profiles

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import app.ui.binding.KidsProfileViewHolderBinding
import app.reaction.AvatarProfileBinder

class UserViewHolder(
    private val binding: KidsProfileViewHolderBinding,
    private val onItemSelected: (ProfileListItems) -> Unit,
    private val onEditProfileSelected: (ProfileListItems.User) -> Unit
) : ProfileViewHolder(binding.root) {

    override fun bind(data: ProfileListItems, reactionAssetsRepository: ReactionAssetsRepository) {
        data as ProfileListItems.User

        val context = binding.root.context

        val isSelected = data.isSelected
        val profileData = data.profile

        val hasNotification = data.hasNotification

        binding.avatar.setCircleFillColor(R.color.white)
        AvatarProfileBinder.bindAvatarProfile(binding.avatar, profileData.userFamilyProfileData, reactionAssetsRepository)
        binding.nickname.setText(profileData.userFamilyProfileData.nickname)
        binding.notificationIcon.isVisible = hasNotification
        // Both branches are set because holders are recycled. Without the else, a card could keep
        // the selection ring from a previously bound selected user.
        binding.avatarContainer.background = if (isSelected) {
            ContextCompat.getDrawable(context, R.drawable.shape_circle_stroke_3dp)
        } else {
            null
        }

        binding.editProfileButton.isVisible = data.showEditProfile

        // Both listeners are replaced on each bind so they capture the current item, not the one a
        // recycled holder showed before.
        binding.root.setOnClickListener { onCardClick(data, it) }
        binding.editProfileButton.setOnClickListener { onEditClick(data, it) }
    }

    private fun onCardClick(data: ProfileListItems, view: View) {
        onItemSelected(data)
    }

    private fun onEditClick(data: ProfileListItems.User, view: View) {
        onEditProfileSelected(data)
    }
}
