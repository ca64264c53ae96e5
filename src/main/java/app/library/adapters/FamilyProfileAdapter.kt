/*
 * Adapter with at most one row, showing the family profile passed to setProfile. Until a profile
 * is set, the item count is zero and nothing is bound. Each setProfile call replaces the data and
 * refreshes the whole adapter. The holder binds the avatar through AvatarProfileBinder with the
 * adapter's repository and wires the add and search buttons to the callbacks given to the adapter.
 * onViewAttached fires every time that row is attached to the window.
 */
package app.library.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.reaction.AvatarProfileBinder
import app.ui.binding.PlaylistsListHeaderBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData

class FamilyProfileAdapter(
    private val reactionAssetsRepository : ReactionAssetsRepository,
    private val onAddSelected : () -> Unit,
    private val onSearchSelected : () -> Unit,
    private val onViewAttached : () -> Unit
) : RecyclerView.Adapter<FamilyProfileAdapter.ProfileViewHolder>() {

    /**
     * A null value means the list has no row.
     */
    private var profileData : UserFamilyProfileData? = null

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : ProfileViewHolder {
        val binding = PlaylistsListHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProfileViewHolder(
            binding,
            onAddSelected = onAddSelected,
            onSearchSelected = onSearchSelected
        )
    }

    override fun onBindViewHolder(holder : ProfileViewHolder, position : Int) {
        profileData?.let { data -> holder.bind(data, reactionAssetsRepository) }
    }

    /**
     * Fires on every attach, including a re-attach after the row scrolls back into view.
     */
    override fun onViewAttachedToWindow(holder : ProfileViewHolder) {
        onViewAttached()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setProfile(data : UserFamilyProfileData) {
        profileData = data
        // A full refresh covers the count changing from 0 to 1 as well as replaced data.
        notifyDataSetChanged()
    }

    override fun getItemCount() : Int {
        // Before setProfile this is 0; after it, it is always 1.
        return if (profileData != null) 1 else 0
    }

    class ProfileViewHolder(
        private val binding : PlaylistsListHeaderBinding,
        private val onAddSelected : () -> Unit,
        private val onSearchSelected : () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data : UserFamilyProfileData, repository : ReactionAssetsRepository) {
            with(binding) {
                // Background clipping is turned on before the binder fills the avatar.
                avatar.clipBackground = true
                AvatarProfileBinder.bindAvatarProfile(avatar, data, repository)
                // The title is the same fixed string for every profile; it does not come from
                // `data`.
                title.text = root.context.getString(R.string.kids_settings_library)
                addButton.setOnClickListener { onAddSelected() }
                searchButton.setOnClickListener { onSearchSelected() }
            }
        }

    }
}
