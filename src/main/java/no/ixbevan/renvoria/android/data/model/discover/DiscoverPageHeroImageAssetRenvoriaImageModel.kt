/*
 * Reference to a hero image asset by a nullable string id.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageHeroImageAssetRenvoriaImageModel(
    val id: String?
)
