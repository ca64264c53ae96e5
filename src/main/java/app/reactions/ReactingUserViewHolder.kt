/*
 * Binds one ReactionsUserData to a row of the reacting-users list, showing its avatar, username
 * and reaction drawable.
 */
package app.reactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.android.setSafeClickListener
import app.api.loadImageMetadata
import reactions3.ReactionsUserData
import app.ui.binding.PlayerReactionBinding
import com.renvoria.kids.R

class ReactingUserViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    private val binding = PlayerReactionBinding.bind(view)

    fun bind(
        item: ReactionsUserData,
        onItemClicked: () -> Unit,
    ) {
        binding.avatarImage.loadImageMetadata(item.avatar, R.drawable.ic_avatar_without_border)
        binding.usernameText.text = item.username
        binding.reactionImage.setImageResource(item.reactionType.drawableResId)
        // The whole row is the tap target, and the holder forwards taps without arguments because
        // the adapter's callback already knows which item it belongs to.
        binding.root.setSafeClickListener { onItemClicked() }
    }
}
