/*
 * Holds optional lists of images and categories; the count and lookup treat a null list as empty.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
data class ImageCollectionModel(
        val images: List<ImageDataModel>? = null,
        val categories: List<ImageCategoryModel>? = null) {

    val categoryCount: Int
        get() = categories?.size ?: 0

    /**
     * Gives the first image whose id equals imageId, or null.
     */
    fun getImageDataModel(imageId: String?): ImageDataModel? =
            images?.firstOrNull { it.id == imageId }
}
