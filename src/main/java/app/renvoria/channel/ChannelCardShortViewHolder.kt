/*
 * Shows one short channel card in a RecyclerView: channel logo and name, creator avatar and name,
 * and a verified badge. A tap reports the channel as a ChannelId. create inflates the binding for
 * a parent, and bind fills every view again each time the holder is reused.
 */
package app.renvoria.channel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.clearCompoundDrawables
import app.android.layoutInflater
import app.android.setSafeClickListener
import app.android.setStartDrawableResource
import app.ui.binding.ChannelCardShortBinding
import channel.ChannelId
import com.renvoria.kids.R

class ChannelCardShortViewHolder(
    private val viewBinding: ChannelCardShortBinding,
    private val onChannelClicked: (ChannelId) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(data: ChannelCardShortViewHolderUiData) {
        with(viewBinding) {
            channelIcon.setProfile(
                logoUrl = data.channelLogoUrl
            )
            channelName.text = data.name
            avatar.loadAvatar(data.creatorAvatarUrl)
            creatorName.text = data.creatorName
            // The badge needs both the verified flag and a non-blank creator name. Otherwise it is
            // cleared, so a recycled holder does not keep the previous card's badge.
            if (data.isVerifiedProfile && data.creatorName.isNotBlank()) {
                creatorName.setStartDrawableResource(R.drawable.ic_verified)
            } else {
                creatorName.clearCompoundDrawables()
            }
            // The listener is set again on every bind, so a tap reports the channel id of the
            // current item rather than a previously bound one.
            root.setSafeClickListener {
                onChannelClicked(ChannelId(data.channelId))
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup, onChannelClicked: (ChannelId) -> Unit): ChannelCardShortViewHolder {
            // Not attached to the parent here, because RecyclerView adds the holder's view itself.
            val binding = ChannelCardShortBinding.inflate(parent.layoutInflater, parent, false)
            return ChannelCardShortViewHolder(binding, onChannelClicked)
        }
    }
}
