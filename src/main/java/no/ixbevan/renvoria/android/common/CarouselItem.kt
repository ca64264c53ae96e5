package no.ixbevan.renvoria.android.common

import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.data.entities.ImageEffect

/**
 * One page of a PagingRecyclerView carousel: title, text and an image (a drawable, a Lottie asset or a
 * feature's image list with one selected image and an optional effect).
 */
class CarouselItem(
    val text: CharSequence?,
    val drawableId: Int,
    val title: String?,
    val lottie: String?,
    val isLocalizedImage: Boolean = false,
    val showComingSoon: Boolean = false,
) {
    private var textVisible = true
    private var effect: ImageEffect? = null

    var feature: Feature? = null
        private set
    var imageUrls: List<String>? = null
        private set
    var selectedImage = 0
        private set

    val imageEffect: ImageEffect?
        get() = effect

    fun isTextVisible(): Boolean = textVisible

    fun setTextVisible(visible: Boolean) {
        textVisible = visible
    }

    fun setFeatureImages(feature: Feature?, imageUrls: List<String>?, selectedImage: Int) {
        this.feature = feature
        this.imageUrls = imageUrls
        this.selectedImage = selectedImage
    }

    fun setImageEffect(imageEffect: ImageEffect?) {
        effect = imageEffect
    }
}
