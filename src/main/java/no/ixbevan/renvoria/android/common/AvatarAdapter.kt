/*
 * Shows a horizontal row of user entries, each bound either as a picture cell or as a "+N" count
 * cell depending on whether the entry has a quantity. Picture cells overlap their left neighbour
 * through a negative margin. Both cell kinds are created at the width given to the constructor,
 * and clicking any cell calls the one shared onClick callback.
 */
package no.ixbevan.renvoria.android.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StudyGroupMemberAdditionalBinding
import app.ui.binding.StudyGroupMemberItemBinding
import no.ixbevan.renvoria.android.account.AvatarView
import app.android.dpToPx
import app.android.setSafeClickListener

open class AvatarAdapter(
    private val items: List<UserPicturesState>,
    private val itemWidth: Int,
    private val onClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These two values are both what getItemViewType returns and what onCreateViewHolder tests, so
     * they must stay distinct.
     */
    private val avatarViewType = 0
    private val countViewType = 1

    override fun getItemCount() = items.size

    /**
     * A non-null quantity always wins, even when the entry also has an imageUrl; for example,
     * quantity 3 is shown as the text "+3".
     */
    override fun getItemViewType(position: Int) = if (items[position].quantity != null) countViewType else avatarViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AvatarViewHolder) {
            (holder.binding.rootLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
                // Each picture after the first is pulled 10 dp to the left so it overlaps the
                // previous one, and position 0 stays flush at 0. The margin is set on every bind
                // because a recycled holder may have been used at another position before.
                setMarginStart(if (position > 0) (-10).dpToPx.toInt() else 0)
            }
            items[position].run {
                holder.binding.avatar.loadAvatar(imageUrl)
            }
        } else if (holder is CountViewHolder) {
            holder.binding.text.text = "+${items[position].quantity}"
        }
    }

    /**
     * The width is set on the inner avatar or additional view, not on the root, and only when
     * layout params already exist. Every created holder gets the same click handler, which ignores
     * the position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == avatarViewType) {
            StudyGroupMemberItemBinding.inflate(inflater, parent, false)
                .apply { avatar.layoutParams?.width = itemWidth }
                .let { AvatarViewHolder(it) }
        } else {
            StudyGroupMemberAdditionalBinding.inflate(inflater, parent, false)
                .apply { additional.layoutParams?.width = itemWidth }
                .let { CountViewHolder(it) }
        }.also { it.itemView.setSafeClickListener { onClick() } }
    }

    class AvatarViewHolder(val binding: StudyGroupMemberItemBinding) : RecyclerView.ViewHolder(binding.root)
    class CountViewHolder(val binding: StudyGroupMemberAdditionalBinding) : RecyclerView.ViewHolder(binding.root)
}
