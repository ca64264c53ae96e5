/*
 * Shows channels in a list dialog and passes the chosen channel's id to a callback. create builds
 * the dialog and styles its container. showChannels sets the texts, maps each entity to a row,
 * submits the rows and then calls show, which mounts the list layout and presents it. Picking a
 * row runs the callback, then closes the dialog.
 */
package app.channel2

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import app.android.setBackgroundTintRes
import app.android.setLinearLayoutManager
import app.android.setSafeClickListener
import app.channel.ChannelListAdapter
import channel.RenvoriaChannelEntity
import app.renvoria.channel.ChannelCardShortViewHolderUiData
import app.ui.binding.DialogWithListBinding
import channel.ChannelId
import com.renvoria.kids.R
import app.badges.VerifiedStatus
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class ChannelSelectDialog(activity: Activity, private val onChannelClicked: (ChannelId) -> Unit) :
    RenvoriaDialog(activity) {

    companion object {
        fun create(
            activity: AppCompatActivity,
            dialogType: RenvoriaDialog.DialogType,
            onChannelClicked: (ChannelId) -> Unit,
        ): ChannelSelectDialog {
            return ChannelSelectDialog(activity, onChannelClicked).apply {
                init(null, null, dialogType)
                setCloseButtonVisibility(View.GONE)

                // The rounded drawable replaces the container background first, so the tint set
                // next applies to that new shape.
                dialogContainer.background =
                    AppCompatResources.getDrawable(activity, R.drawable.shape_rounded_corners_4dp)
                dialogContainer.setBackgroundTintRes(R.color.colorBackground)
            }
        }
    }

    /**
     * Inflated during construction, so the views exist before create's apply block or showChannels
     * touch them.
     */
    private val binding = DialogWithListBinding.inflate(activity.layoutInflater)

    private val adapter = ChannelListAdapter { channelId ->
        onChannelClicked.invoke(channelId)
        // The callback gets the id before the dialog closes.
        close(true)
    }

    override fun show() {
        // Clears whatever the dialog view already holds, so each show mounts only this binding's
        // root at index 0.
        dialogView?.removeAllViews()
        addContentView(binding.root, 0)
        present(true)
    }

    fun showChannels(channels: List<RenvoriaChannelEntity>) {
        binding.tvDialogTitle.setText(R.string.channel_select_channel_dialog_title)
        binding.btnClose.setText(R.string.channel_select_channel_dialog_close_button_text)
        binding.btnClose.setSafeClickListener {
            close(true)
        }
        binding.rvContent.setLinearLayoutManager().adapter = adapter
        // Each entity's id fills both id and channelId. A null badge list stays null, and null
        // entries are dropped before the verified check.
        adapter.submitList(channels.map {
            ChannelCardShortViewHolderUiData(
                id = it.id,
                channelId = it.id,
                name = it.title,
                channelLogoUrl = it.profileImageUrl,
                creatorAvatarUrl = it.creatorImageUrl,
                creatorName = it.creator.name,
                isVerifiedProfile = VerifiedStatus.containsAnyVerifiedStatus(it.creator.badges?.filterNotNull()),
            )
        })
        show()
    }
}
