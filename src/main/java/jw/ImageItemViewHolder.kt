/*
 * Binds RecyclerViewImageData into an image cell. bind sizes the image view, sets its content
 * description, loads either a local resource or a rounded remote image, and routes clicks through
 * onImageClick to onImageSelected. The same view is exposed both as the imageView property and
 * through getImageView.
 */
package jw

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.loadImageResource
import app.ui.applyMargins
import app.ui.binding.ViewHolderImageBinding
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView

class ImageItemViewHolder(
    private val binding: ViewHolderImageBinding,
    private val onImageSelected: (RecyclerViewImageData) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Renaming the JVM getter stops the property's generated getImageView from clashing with
         * the explicit getImageView method below.
         */
        @get:JvmName("imageViewValue")
        val imageView = binding.image

    private fun onImageClick(data: RecyclerViewImageData, v: View?) {
        val rect = Rect()
        binding.image.getGlobalVisibleRect(rect)
        onImageSelected(data)
    }

    fun bind(data: RecyclerViewImageData) {
        binding.image.apply {
            layoutParams = layoutParams.apply {
                width = data.width
                height = data.height
            }
            contentDescription = data.contentDescription
        }

        // An imageResId of -1 means there is no local drawable. In that case the URL is loaded
        // instead, rounded by the item's cornerRadius.
        if(data.imageResId != -1 ) {
            imageView.loadImageResource(data.imageResId)
        } else {
            GlideHelper.loadRoundedImage(
                data.imageUrl,
                imageView,
                data.cornerRadius
            )
        }
        binding.image.setOnClickListener {
            onImageClick(data, it)
        }
        // Margins are applied after the size and image, on every bind.
        binding.image.applyMargins(data.marginData)
    }

    fun getImageView(): RenvoriaCompatImageView {
        return imageView
    }
}
