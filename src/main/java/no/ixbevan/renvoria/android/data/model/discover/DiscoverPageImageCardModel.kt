/*
 * Holds one card's image, title and link, as listed by image-card blocks.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageImageCardModel(
    val image: DiscoverPageImageModel?,
    val title: String?,
    val link: DiscoverPageLinkBaseModel?
)
