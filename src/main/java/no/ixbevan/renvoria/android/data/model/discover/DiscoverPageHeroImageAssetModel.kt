/*
 * Hero image asset combining an image id reference, optional metadata with dimensions, and a MIME
 * type string.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageHeroImageAssetModel(
    val renvoriaImage: DiscoverPageHeroImageAssetRenvoriaImageModel?,
    val metadata: DiscoverPageHeroImageAssetMetadataModel?,
    val mimeType: String?
)
