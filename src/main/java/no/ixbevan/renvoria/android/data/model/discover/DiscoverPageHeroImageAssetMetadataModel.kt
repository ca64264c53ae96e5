/*
 * Metadata wrapper for a hero image asset, holding only its optional dimensions.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageHeroImageAssetMetadataModel(
    val dimensions: DiscoverPageHeroImageAssetDimensionsModel?
)
