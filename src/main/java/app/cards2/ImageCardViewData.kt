/*
 * Holds an image's metadata together with its title as one immutable value.
 */
package app.cards2

import no.ixbevan.renvoria.android.data.entities.ImageMetadata

data class ImageCardViewData(
    val image: ImageMetadata,
    val title: String,
)
