/*
 * Holds only an id for an image asset's renvoriaImage entry.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageImageAssetRenvoriaImageModel(
    val id: String?
)
