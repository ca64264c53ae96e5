/*
 * Shows a collection's image ids as rows of ImageViewHolder. For each row it looks up the id's
 * data model in the collection and hands both to the holder, which is built with the shared image
 * callback.
 */
package medialibrary.imagecategories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageLibraryItemBinding
import creator.media.CreatorMediaCallback
import bn.ImageViewHolder
import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel

internal class ImageListAdapter(
    private val imageIds: MutableList<String>?,
    private val onImageListener: CreatorMediaCallback,
    private val imageCollectionModel: ImageCollectionModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null id list counts as empty, so RecyclerView never asks to bind a position for it.
     */
    override fun getItemCount(): Int = imageIds?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            val imageId = if (imageIds != null) imageIds[position] else null
            val imageDataModel = imageCollectionModel.getImageDataModel(imageId)
            if (imageId != null) {
                holder.bindImage(imageId, imageDataModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ImageLibraryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding, onImageListener)
    }
}
