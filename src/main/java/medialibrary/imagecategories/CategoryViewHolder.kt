/*
 * Binds one image category to a category card with its title, a thumbnail loaded at width 360 and
 * an icon. Tapping the card reports the category and its chosen image id to the listener.
 */
package medialibrary.imagecategories

import androidx.recyclerview.widget.RecyclerView
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.network2.NetworkModule
import app.search4.ImageCategoryListener
import app.ui.binding.ImageLibraryCategoryBinding
import no.ixbevan.renvoria.android.restapi.models.ImageCategoryModel

internal class CategoryViewHolder(
    private val binding: ImageLibraryCategoryBinding,
    private val onSuggestionClickListener: ImageCategoryListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(imageCategoryModel: ImageCategoryModel) {
        binding.categoryTitle.text = imageCategoryModel.getTitle() ?: ""
        val imageId = imageCategoryModel.getThumbnailOrFirstImageId()
        var imageUrl: String? = null
        // Both branches set the overlay alpha, so a recycled holder never keeps the previous
        // category's overlay. A null or blank id leaves imageUrl null and makes the overlay
        // transparent.
        if (imageId == null || imageId.isBlank()) {
            binding.categoryOverlay.alpha = 0f
        } else {
            imageUrl = NetworkModule.getImageUrlWithWidth(imageId, 360)
            binding.categoryOverlay.alpha = 1f
        }

        val iconUrl = imageCategoryModel.iconUrlString
        binding.categoryImage.loadImageWithListener(imageUrl, true)
        binding.categoryIcon.loadImageWithListener(iconUrl)
        binding.imageView.setOnSafeClickListener { onSuggestionClickListener.onImageCategoryChosen(imageCategoryModel, imageId) }
    }
}
