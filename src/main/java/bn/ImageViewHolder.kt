/*
 * Renders one picker cell for three item kinds: a search result, Giphy data or a stored image id.
 * Each bind method loads the thumbnail and rewrites the image's dimension ratio in the cell's
 * ConstraintLayout from the item's size or a default. It then attaches a click listener that
 * reports the item through a different CreatorMediaCallback method. The default ratio is read from
 * a resource once per holder and cached.
 */
package bn

import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.android.formatWithLocale
import app.android.stripQuery
import app.api.loadImageWithListener
import app.api.setSafeClickListener
import app.network2.NetworkModule
import app.ui.binding.ImageLibraryItemBinding
import com.renvoria.kids.R
import creator.media.CreatorMediaCallback
import no.ixbevan.renvoria.android.giphy.model.GiphyData
import no.ixbevan.renvoria.android.restapi.models.ImageDataModel
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel
import java.util.Locale

class ImageViewHolder(
    private val binding: ImageLibraryItemBinding,
    private val onImageListener: CreatorMediaCallback
) :
    RecyclerView.ViewHolder(binding.root) {
    private val constraintSet = ConstraintSet()
    /**
     * Zero means the default has not been read yet.
     */
    private var cachedAspectRatio = 0f

    fun bind(item: ImageResultInstanceModel) {
        val proImage = item.isProImage
        binding.imageView.loadImageWithListener(item.url, true, animated = true)
        // When the item has no ratio, the cached default float is used as a string; if the
        // resource held 1.5, the ratio would be "1.5".
        applyLabel(formatWithLocale(Locale.US, "%s", item.aspectRatio?.toString() ?: getDefaultAspectRatio()))
        binding.imageView.setSafeClickListener {
            // Reports the id, URL and pro flag through onAudioAdded, with null as the last
            // argument.
            onImageListener.onAudioAdded(item.id, item.url, proImage, null)
        }
    }

    fun bindGiphy(item: GiphyData) {
        binding.imageView.loadImageWithListener(item.giphyImages.fixedWidth.url, true, animated = true)
        // Falls back to the default only when width and height are both zero; any other size
        // becomes a "w:h" string such as "480:270".
        val aspectRatio = if (item.giphyImages.original.width == 0 && item.giphyImages.original.height == 0) {
            getDefaultAspectRatio().toString()
        } else {
            formatWithLocale(Locale.US, "%d:%d", item.giphyImages.original.width, item.giphyImages.original.height)
        }
        applyLabel(aspectRatio)
        binding.imageView.setSafeClickListener {
            // Passes the original URL without its query, with height before width, plus the
            // sticker flag and the still-frame URL.
            onImageListener.onVideoAdded(item.id, item.giphyImages.original.url.stripQuery(), item.giphyImages.original.height, item.giphyImages.original.width, item.isGiphySticker, item.giphyImages.originalStill.url)
        }
    }

    fun bindImage(imageId: String, model: ImageDataModel?) {
        // Builds a URL for a 360-wide image; the same URL is loaded and later reported on click.
        val imageUrl: String = NetworkModule.getImageUrlWithWidth(imageId, 360)
        binding.imageView.loadImageWithListener(imageUrl, true, animated = true)
        // The default applies only when both sizes are null, which includes a null model.
        val aspectRatio = if (model?.width == null && model?.height == null) {
            getDefaultAspectRatio().toString()
        } else {
            formatWithLocale(Locale.US, "%d:%d", model?.width, model?.height)
        }
        applyLabel(aspectRatio)
        binding.imageView.setSafeClickListener {
            onImageListener.onImageAdded(imageUrl, model)
        }
    }

    private fun applyLabel(aspectRatio: String?) {
        // Cloning the current constraints on each bind keeps the layout's other constraints and
        // changes only the image view's ratio on a recycled holder.
        constraintSet.clone(binding.constraintImageLayout)
        constraintSet.setDimensionRatio(binding.imageView.id, aspectRatio)
        constraintSet.applyTo(binding.constraintImageLayout)
    }

    private fun getDefaultAspectRatio(): Float {
        if (cachedAspectRatio == 0f) {
            with(TypedValue()) {
                // Resolves references to reach the final value, then reads it as a float.
                itemView.resources.getValue(R.dimen.aspect_ratio_3_2, this, true)
                cachedAspectRatio = float
            }
        }
        return cachedAspectRatio
    }
}
