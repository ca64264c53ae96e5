/*
 * Shows kids profiles in a RecyclerView through ListAdapter, which diffs each submitted list with
 * ItemDiffCallback and binds only rows that are new or changed. Rows come from the
 * createViewHolder factory, and inflateBinding is one factory that can be passed in. Each bind
 * sets the avatar, the nickname and the selection ring, and points the tap and long-press
 * callbacks at the row's current item.
 */
package profilelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.reaction.AvatarProfileBinder
import app.ui.binding.KidsProfileViewHolderBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository

/**
 * Lists kids profiles, each bound into a binding from createViewHolder. A tap reports the profile
 * through onSelectedProfileChanged; a long press calls onActionClick.
 */
class KidsProfileAdapter(
    private val createViewHolder: (parent: ViewGroup) -> KidsProfileViewHolderBinding,
    private val onSelectedProfileChanged: (ProfileListItems.ProfileItem) -> Unit,
    private val onActionClick: () -> Unit,
    private val reactionAssetsRepository: ReactionAssetsRepository
) : ListAdapter<ProfileListItems.ProfileItem, KidsProfileAdapter.ProfileViewHolder>(ItemDiffCallback) {

    companion object {
        /**
         * Inflates without attaching (the false argument), so RecyclerView can add the row to the
         * parent itself.
         */
        fun inflateBinding(parent: ViewGroup): KidsProfileViewHolderBinding =
            KidsProfileViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder =
        ProfileViewHolder(createViewHolder(parent))

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ProfileViewHolder(private val binding: KidsProfileViewHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProfileListItems.ProfileItem) {
            val profileData = item.profile.userFamilyProfileData
            AvatarProfileBinder.bindAvatarProfile(binding.avatar, profileData, reactionAssetsRepository)
            binding.nickname.text = profileData.nickname
            // A stroked circle marks the selected profile; null removes it from a recycled row.
            binding.avatarContainer.background = if (item.isSelected) {
                ContextCompat.getDrawable(binding.root.context, R.drawable.shape_circle_stroke_3dp)
            } else {
                null
            }
            // The listeners are set again on every bind, so a recycled row reports its new item
            // and not the one it showed before.
            binding.root.setOnClickListener { onSelectedProfileChanged(item) }
            binding.root.setOnLongClickListener {
                onActionClick()
                // Returning true consumes the long press, so the tap listener does not also fire
                // for the same gesture.
                true
            }
        }
    }

    // Profiles are matched by id, so a change of selection rebinds the existing row.
    private object ItemDiffCallback : DiffUtil.ItemCallback<ProfileListItems.ProfileItem>() {
        override fun areItemsTheSame(oldItem: ProfileListItems.ProfileItem, newItem: ProfileListItems.ProfileItem): Boolean =
            oldItem.profile.userFamilyProfileData.id == newItem.profile.userFamilyProfileData.id

        /**
         * Uses ProfileItem's data-class equals, which compares both isSelected and profile, so a
         * change to isSelected alone counts as changed content.
         */
        override fun areContentsTheSame(oldItem: ProfileListItems.ProfileItem, newItem: ProfileListItems.ProfileItem): Boolean =
            oldItem == newItem
    }
}
