/*
 * Shows paged Giphy results in a RecyclerView. Each row is inflated from the image library layout
 * into an ImageViewHolder that reports to the given callback. Paging diffs items by id for
 * identity and by full equality for content.
 */
package app.sybeza

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bn.ImageViewHolder
import app.ui.binding.ImageLibraryItemBinding
import creator.media.CreatorMediaCallback
import no.ixbevan.renvoria.android.giphy.model.GiphyData
import androidx.paging.PagingDataAdapter
class GiphyAdapter(private val onImageListener: CreatorMediaCallback) :
    PagingDataAdapter<GiphyData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GiphyData>() {
            // Items with the same id count as the same entry, so a changed item is rebound in
            // place instead of being removed and inserted.
            override fun areItemsTheSame(oldItem: GiphyData, newItem: GiphyData) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: GiphyData,
                newItem: GiphyData
            ) = oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            // getItem returns null for a placeholder that has not loaded yet, and the holder is
            // then left as it was.
            getItem(position)?.let { holder.bindGiphy(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageLibraryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder gets the same callback passed to the adapter.
        return ImageViewHolder(binding, onImageListener)
    }
}
