/*
 * Binds the add-profile card. It applies the adapter-wide ProfileAddStyle to the avatar and card,
 * shows that style's label and puts an upsell icon before the label when the item asks for it.
 * Card clicks go to a callback that takes no arguments.
 */
package kids.profiles

import android.view.View
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import app.ui.binding.KidsProfileViewHolderBinding
import app.android.setStartDrawableResourceWithBounds
import app.android.setStartDrawableWithSize

class AddAccountViewHolder(
    private val binding: KidsProfileViewHolderBinding,
    private val addProfileStyle: ProfileAddStyle,
    private val onItemSelected: () -> Unit
) : ProfileViewHolder(binding.root) {

    override fun bind(data: ProfileListItems, reactionAssetsRepository: ReactionAssetsRepository) {
        // Smart cast: the adapter creates this holder only for AddAccount items, so the cast
        // matches on every normal bind.
        data as ProfileListItems.AddAccount

        val context = binding.root.context

        addProfileStyle.setup(binding.avatar, binding.cardView)
        binding.nickname.setText(context.getText(addProfileStyle.nicknameStringResId))
        binding.avatar.setCircleFillColor(android.R.color.transparent)
        binding.avatarContainer.background = null
        if (data.showUpsell) {
            binding.nickname.setStartDrawableResourceWithBounds(R.drawable.ic_upsell)
        } else {
            binding.nickname.setStartDrawableWithSize(null)
        }
        binding.root.setOnClickListener(::onCardClick)
    }

    private fun onCardClick(view: View) {
        onItemSelected()
    }
}
