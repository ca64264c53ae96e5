/*
 * Paging adapter for selectable quiz rows. Each row is a PreviewViewHolder that reports checkbox
 * taps and preview taps through the two callbacks. Rows are keyed by uuid and count as unchanged
 * only when the selection flag, the disabled flag and the document all match.
 */
package app.library.adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.android.getLayoutInflater
import app.renvoria.viewdata.PlaylistRenvoriaViewHolderData
import app.ui.binding.ItemPersonalizedCreationRenvoriaBinding

class PreviewItemAdapter(
    private val onItemSelected: (PlaylistRenvoriaViewHolderData) -> Unit,
    private val onItemPreviewSelected: (PlaylistRenvoriaViewHolderData) -> Unit
) : PagingDataAdapter<PlaylistRenvoriaViewHolderData, PreviewViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder = PreviewViewHolder(
        ItemPersonalizedCreationRenvoriaBinding.inflate(parent.getLayoutInflater(), parent, false),
        onItemSelected,
        onItemPreviewSelected
    )

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) = bindItem(holder, position)

    fun bindItem(holder: PreviewViewHolder, position: Int) {
        // A null item from paging skips binding, so the holder keeps its old content.
        getItem(position)?.let { item -> holder.bind(item) }
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<PlaylistRenvoriaViewHolderData>() {
            // Identity is the uuid alone, so selection or document changes update the existing
            // row.
            override fun areItemsTheSame(oldItem: PlaylistRenvoriaViewHolderData, newItem: PlaylistRenvoriaViewHolderData): Boolean =
                oldItem.uuid == newItem.uuid

            // isDisabled is compared, so a change in it alone rebinds the row.
            override fun areContentsTheSame(oldItem: PlaylistRenvoriaViewHolderData, newItem: PlaylistRenvoriaViewHolderData): Boolean =
                oldItem.isSelected == newItem.isSelected && oldItem.isDisabled == newItem.isDisabled &&
                    oldItem.renvoriaDocument.isSameAs(newItem.renvoriaDocument)
        }
    }
}
