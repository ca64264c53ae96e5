package app.library.adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.android.getLayoutInflater
import app.renvoria.viewdata.PlaylistRenvoriaViewHolderData as PlaylistQuizViewHolderData
import app.ui.binding.ItemPersonalizedCreationRenvoriaBinding as ItemPersonalizedCreationQuizBinding

class PreviewItemAdapter(
    private val onItemSelected: (PlaylistQuizViewHolderData) -> Unit,
    private val onItemPreviewSelected: (PlaylistQuizViewHolderData) -> Unit
) : PagingDataAdapter<PlaylistQuizViewHolderData, PreviewViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder = PreviewViewHolder(
        ItemPersonalizedCreationQuizBinding.inflate(parent.getLayoutInflater(), parent, false),
        onItemSelected,
        onItemPreviewSelected
    )

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) = bindItem(holder, position)

    fun bindItem(holder: PreviewViewHolder, position: Int) {
        // Paging returns null for placeholders, and such rows are not bound.
        getItem(position)?.let { item -> holder.bind(item) }
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<PlaylistQuizViewHolderData>() {
            // Rows match by quiz uuid, so a selection change updates the row in place instead of
            // replacing it.
            override fun areItemsTheSame(oldItem: PlaylistQuizViewHolderData, newItem: PlaylistQuizViewHolderData): Boolean =
                oldItem.uuid == newItem.uuid

            // isDisabled is compared, so a change in it alone rebinds the row.
            override fun areContentsTheSame(oldItem: PlaylistQuizViewHolderData, newItem: PlaylistQuizViewHolderData): Boolean =
                oldItem.isSelected == newItem.isSelected && oldItem.isDisabled == newItem.isDisabled &&
                    oldItem.renvoriaDocument.isSameAs(newItem.renvoriaDocument)
        }
    }
}
