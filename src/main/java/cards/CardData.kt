package cards

import no.ixbevan.renvoria.android.data.entities.ImageMetadata

/**
 * One image card of a discover page section: its image and title.
 */
data class CardData(
    val image: ImageMetadata,
    val title: String,
)
