package no.ixbevan.renvoria.android.brandpage.model

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.data.entities.ImageMetadata

/**
 * Describes a creator with a verified flag; avatarUrl reads the image from the private metadata,
 * or empty text when it is null.
 */
@Keep
data class RenvoriaCreator(
    val id: String, val name: String, private val imageMetadata: ImageMetadata,
    val verified: Boolean) {

    val avatarUrl: String
        get() = imageMetadata.image.orEmpty()
}
