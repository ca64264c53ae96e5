/*
 * Lists study group members in mention-style rows and reports which member was tapped. The
 * ListAdapter diffs each submitted list on a background thread against the one shown, using userId
 * for identity and equality for content. Each row is created from the inflated binding and filled
 * by StudyGroupMemberViewHolder.
 */
package app.groups.details

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.android.getLayoutInflater
import app.ui.binding.UserMentionBinding
import no.ixbevan.renvoria.android.data.entities.StudyGroupMember

class StudyGroupMemberAdapter(
    private val onItemClicked: (StudyGroupMember) -> Unit,
) : ListAdapter<StudyGroupMember, StudyGroupMemberViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<StudyGroupMember>() {
            // A member keeps the same row while its userId is unchanged. A changed name or avatar
            // then rebinds that row in place instead of adding and removing it.
            override fun areItemsTheSame(oldItem: StudyGroupMember, newItem: StudyGroupMember): Boolean {
                return oldItem.userId == newItem.userId
            }
            override fun areContentsTheSame(oldItem: StudyGroupMember, newItem: StudyGroupMember): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyGroupMemberViewHolder {
        val binding = UserMentionBinding.inflate(parent.getLayoutInflater(), parent, false)
        return StudyGroupMemberViewHolder(binding)
    }

    /**
     * getItem here is never null for a ListAdapter, so every bind receives a real member.
     */
    override fun onBindViewHolder(holder: StudyGroupMemberViewHolder, position: Int) =
        holder.bind(getItem(position), onItemClicked)
}
