/*
 * Fills one member row with avatar, name, admin badge and username, and reports taps on the whole
 * row.
 */
package app.groups.details

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.android.isNotBlank
import app.android.setSafeClickListener
import app.api.loadImageMetadata
import app.ui.binding.UserMentionBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.StudyGroupMember

class StudyGroupMemberViewHolder(
    private val binding: UserMentionBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: StudyGroupMember, onItemClicked: (StudyGroupMember) -> Unit) {
        binding.avatarImageView.loadImageMetadata(item.avatar, R.drawable.ic_avatar_without_border)
        with(binding){
            fullName.apply {
                text = item.name
                // A blank name or username hides its view, so the row closes up rather than
                // showing an empty gap.
                isVisible = item.name.isNotBlank()
            }
            // The role badge shows only while the member is an active admin.
            role.isVisible = item.isActiveAdmin()
            username.apply {
                text = item.username
                isVisible = item.username.isNotBlank()
            }
        }
        // The listener is set on each bind, so a reused row always reports the member it currently
        // shows.
        binding.root.setSafeClickListener { _: View -> onItemClicked(item) }
    }
}
