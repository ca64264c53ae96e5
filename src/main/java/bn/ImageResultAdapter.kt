/*
 * Pages image search results into a RecyclerView. Every row is an ImageViewHolder bound through
 * bind, and results are diffed by id first and then by equality.
 */
package bn

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageLibraryItemBinding
import creator.media.CreatorMediaCallback
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel

class ImageResultAdapter(
    private val onImageListener: CreatorMediaCallback
) : PagingDataAdapter<ImageResultInstanceModel, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> {
                // getItem returns null for placeholders that have not loaded yet, so no bind
                // happens and the recycled holder keeps its previous content.
                getItem(position)?.let {
                    holder.bind(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageLibraryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding, onImageListener)
    }

    companion object {
        const val SPAN_COUNT = 8

        // This is used to detect if the item in the list has changed or not.
        private val diffCallback = object : DiffUtil.ItemCallback<ImageResultInstanceModel>() {

            // Matching ids mark the same item; areContentsTheSame then uses equals to decide
            // whether it needs rebinding.
            override fun areItemsTheSame(oldItem: ImageResultInstanceModel, newItem: ImageResultInstanceModel): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ImageResultInstanceModel, newItem: ImageResultInstanceModel): Boolean =
                oldItem == newItem
        }
    }
}
