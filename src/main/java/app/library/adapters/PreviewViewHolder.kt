/*
 * Binds one selectable quiz row with its count, title, cover, checkbox and preview button. A
 * disabled row is shown checked under an overlay, with its checkbox turned off and its listener
 * removed. An enabled row mirrors isSelected and reports taps through onItemSelected. The preview
 * button reports taps in both states.
 */
package app.library.adapters

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.android.clearClickListener
import app.renvoria.viewdata.PlaylistRenvoriaViewHolderData
import app.ui.binding.ItemPersonalizedCreationRenvoriaBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.GlideHelper

class PreviewViewHolder(
    private val binding: ItemPersonalizedCreationRenvoriaBinding,
    private val onItemSelected: (PlaylistRenvoriaViewHolderData) -> Unit,
    private val onItemPreviewSelected: (PlaylistRenvoriaViewHolderData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PlaylistRenvoriaViewHolderData) {
        val quiz = item.renvoriaDocument
        with(binding) {
            val context = root.context
            val count = item.renvoriaDocument.questionCount
            binding.questionCount.text = context.resources.getQuantityString(
                R.plurals.kids_playlists_creation_question_number,
                count, count
            )
            title.text = quiz.title
            GlideHelper.loadImageWithOptions(quiz.imageUrl, coverImage, false, false, false, 0, null)
            // isActivated is set on every bind, whatever the item's state.
            checkbox.isActivated = true
            disabledOverlay.isVisible = item.isDisabled
            checkbox.isEnabled = !item.isDisabled
            if (item.isDisabled) {
                // A disabled row always looks checked, even when isSelected is false.
                checkbox.isChecked = true
                // Removing the listener stops a recycled holder from reporting taps for the item
                // it showed before.
                checkbox.clearClickListener()
            } else {
                checkbox.isChecked = item.isSelected
                // The listener is replaced on every bind so it captures the current item. The new
                // selection arrives through a later rebind.
                checkbox.setOnClickListener { onItemSelected(item) }
            }
            previewButton.setOnClickListener { onItemPreviewSelected(item) }
        }
    }
}
