/*
 * Wraps the dimensions inside an image asset's metadata.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageImageAssetMetadataModel(
    val dimensions: DiscoverPageImageAssetDimensionsModel?
)
