/*
 * Shows a paged list of comments, each with an avatar, name, edited label, parsed content,
 * timestamp and a more menu whose options depend on who is viewing. The adapter keeps the current
 * user id, the moderation flag and three callbacks, and passes them to each holder on every bind.
 * When the more button is tapped, a new popup is built with Edit and Delete entries; selecting one
 * calls the matching callback and closes the popup. Holders enter a set when bound and leave it
 * when recycled, so refreshBoundHolders can rebind only what is on screen.
 */
package app.groups.details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.android.disableView
import app.android.enableView
import app.api.loadImageMetadata
import app.api.setOnSafeClickListener
import app.device.DurationFormatter
import app.ui.binding.CommentItemBinding
import app.ui.setBounceTouchFeedback
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.CustomMenuPopup
import no.ixbevan.renvoria.android.common.MenuOptionModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostContentParser
import reactions3.CommentData

class CommentsAdapter(
    private val currentUserId: String?,
    private val canModerate: Boolean,
    private val onMoreMenuClick: (CustomMenuPopup) -> Unit,
    private val onCommentEdit: (CommentData) -> Unit,
    private val onCommentDelete: (CommentData) -> Unit
) : PagingDataAdapter<CommentData, CommentsAdapter.CommentViewHolder>(DIFF_CALLBACK) {

    // Holders currently bound, so they can be refreshed in place
    private val holders = mutableSetOf<CommentViewHolder>()

    companion object {
        // Items match by id, so a comment whose text was edited keeps its row. Contents are
        // compared by equality, so any changed field rebinds that row.
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CommentData>() {
            override fun areItemsTheSame(oldItem: CommentData, newItem: CommentData): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: CommentData, newItem: CommentData): Boolean =
                oldItem == newItem
        }
    }

    class CommentViewHolder(private val binding: CommentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Rebinding resets the views and replaces the click listener, so a recycled holder keeps
         * nothing from the comment it showed before.
         */
        fun bind(
            commentData: CommentData,
            currentUserId: String?,
            canModerate: Boolean,
            onMoreMenuClick: (CustomMenuPopup) -> Unit,
            onCommentEdit: (CommentData) -> Unit,
            onCommentDelete: (CommentData) -> Unit
        ) {
            binding.creatorAvatar.loadImageMetadata(commentData.avatar, R.drawable.ic_avatar_placeholder)
            // The label shows only when the two times differ, for example created 1000 and updated
            // 1500; a comment never edited has equal values and hides it.
            binding.editedLabel.isGone = commentData.createdMs == commentData.updatedMs
            binding.creatorName.text = commentData.username
            // The parser needs the viewer's id, so content is written only when that id is known.
            currentUserId?.let {
                binding.content.setText(GroupPostContentParser.parse(binding.root.context, commentData.content, it), TextView.BufferType.SPANNABLE)
            }
            binding.timestamp.text = DurationFormatter.formatRelativeTime(binding.timestamp.context, commentData.createdMs)

            binding.moreMenu.setBounceTouchFeedback()
            // A new popup is built on each tap, so its entries always match the comment bound at
            // that moment.
            binding.moreMenu.setOnSafeClickListener {
                val context = binding.root.context
                val menu = CustomMenuPopup(context)

                // Only the author is offered Edit. Delete is added for anyone who can open the
                // menu.
                if (currentUserId == commentData.userId) {
                    menu.addItem(
                        MenuOptionModel(
                            icon = R.drawable.ic_edit,
                            text = ContextCompat.getString(context, R.string.comments_edit),
                            onClick = {
                                onCommentEdit(commentData)
                                menu.dismiss()
                            }
                        )
                    )
                }

                menu.addItem(
                    MenuOptionModel(
                        icon = R.drawable.ic_delete,
                        text = ContextCompat.getString(context, R.string.comments_delete),
                        tintColor = ContextCompat.getColor(context, R.color.red2),
                        onClick = {
                            onCommentDelete(commentData)
                            menu.dismiss()
                        }
                    )
                )

                // The caller gets the popup before it is shown, so it can keep a reference to it.
                onMoreMenuClick(menu)
                menu.show(binding.moreMenu)
            }

            // The menu button works for the author or a moderator. A moderator viewing someone
            // else's comment therefore sees only Delete.
            if (commentData.userId == currentUserId || canModerate) {
                binding.moreMenu.enableView()
            } else {
                binding.moreMenu.disableView()
            }
        }
    }

    /**
     * getItem can return null for a placeholder that has not loaded yet. Such a holder is not
     * bound but is still added to the set.
     */
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, currentUserId, canModerate, onMoreMenuClick, onCommentEdit, onCommentDelete)
        }
        holders.add(holder)
    }

    /**
     * Removing the holder here keeps refreshBoundHolders from notifying positions that are no
     * longer shown.
     */
    override fun onViewRecycled(holder: CommentViewHolder) {
        super.onViewRecycled(holder)
        holders.remove(holder)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = CommentViewHolder(binding = CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Each tracked holder's position is marked changed with its item as payload. The default
     * payload bind falls back to onBindViewHolder, so bind runs again and values such as the
     * formatted timestamp are recomputed.
     */
    fun refreshBoundHolders() {
        holders.forEach {
            val position = it.bindingAdapterPosition
            // A holder that is leaving or detached reports NO_POSITION and is skipped.
            if (position != RecyclerView.NO_POSITION) {
                notifyItemChanged(position, getItem(position))
            }
        }
    }
}
