/*
 * Shows user profile cards and an add-profile card in a RecyclerView. getItemViewType maps each
 * ProfileListItems subtype to a view type, and that type decides whether onCreateViewHolder builds
 * a UserViewHolder or an AddAccountViewHolder. Binding then hands the item and the shared
 * ReactionAssetsRepository to the holder. Every holder inflates through the same binding factory.
 * ItemDiffCallback diffs submitted lists so that only changed cards are rebound. The adapter takes
 * all click handling as callbacks.
 */
package kids.profiles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import app.ui.binding.KidsProfileViewHolderBinding
import app.ui.isTablet
import app.android.dpToPxRounded

class ProfileListAdapter(
    private val viewHolderFactory: (parent: ViewGroup) -> KidsProfileViewHolderBinding =
        Factory::defaultViewHolderFactory,
    private val addProfileStyle: ProfileAddStyle = ProfileAddStyle.DASHED_PLUS,
    private val onProfileSelected: (ProfileListItems) -> Unit,
    private val onAddProfileSelected: () -> Unit,
    private val onEditProfileSelected: (ProfileListItems.User) -> Unit = {},
    private val reactionAssetsRepository: ReactionAssetsRepository
) : ListAdapter<ProfileListItems, ProfileViewHolder>(ItemDiffCallback) {

    companion object Factory {
        fun defaultViewHolderFactory(parent: ViewGroup): KidsProfileViewHolderBinding {
            val inflater = LayoutInflater.from(parent.context)
            val binding = KidsProfileViewHolderBinding.inflate(inflater, parent, false)
            binding.avatar.clipBackground = true

            // Tablets get start and end padding of 16.dpToPxRounded() each, and other devices get
            // 0.
            val margin = if (parent.context.isTablet()) 16.dpToPxRounded() else 0
            binding.root.updatePaddingRelative(start = margin, end = margin)

            return binding
        }
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item: ProfileListItems = getItem(position)
        // The holder's cast in bind succeeds because getItemViewType chose the holder class from
        // this same item's type.
        holder.bind(item, reactionAssetsRepository)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val viewHolder = viewHolderFactory(parent)
        return when (viewType) {
            VIEW_TYPE_USER -> UserViewHolder(
                viewHolder,
                onProfileSelected,
                onEditProfileSelected
            )

            VIEW_TYPE_ADD_ACCOUNT -> AddAccountViewHolder(
                viewHolder,
                addProfileStyle,
                onAddProfileSelected
            )

            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so a new ProfileListItems subtype fails to
        // compile until it gets a view type here.
        return when (val item = getItem(position)) {
            is ProfileListItems.User -> VIEW_TYPE_USER
            is ProfileListItems.AddAccount -> VIEW_TYPE_ADD_ACCOUNT
        }
    }

    private object ItemDiffCallback : DiffUtil.ItemCallback<ProfileListItems>() {
        override fun areItemsTheSame(oldItem: ProfileListItems, newItem: ProfileListItems): Boolean =
            isSameItem(oldItem, newItem)

        override fun areContentsTheSame(oldItem: ProfileListItems, newItem: ProfileListItems): Boolean =
            areContentsEqual(oldItem, newItem)

        /**
         * A User is compared with data-class equality. Toggling isSelected from false to true on
         * the same id keeps the item in place but triggers a rebind.
         */
        private fun areContentsEqual(oldItem: ProfileListItems, newItem: ProfileListItems): Boolean =
            when (oldItem) {
                is ProfileListItems.AddAccount -> newItem is ProfileListItems.AddAccount &&
                        newItem.showUpsell == oldItem.showUpsell
                is ProfileListItems.User -> newItem is ProfileListItems.User &&
                        newItem == oldItem
            }

        /**
         * Any two AddAccount items count as the same slot. Users match by family profile id, so a
         * user whose nickname changes is updated in place rather than removed and reinserted.
         */
        private fun isSameItem(oldItem: ProfileListItems, newItem: ProfileListItems): Boolean =
            when (oldItem) {
                is ProfileListItems.AddAccount -> newItem is ProfileListItems.AddAccount
                is ProfileListItems.User -> newItem is ProfileListItems.User &&
                        oldItem.profile.userFamilyProfileData.id == newItem.profile.userFamilyProfileData.id
            }
    }
}

// View types returned by getItemViewType
private const val VIEW_TYPE_USER = 1
private const val VIEW_TYPE_ADD_ACCOUNT = 2
