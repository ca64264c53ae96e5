/*
 * Groups the nested image reference, its metadata and MIME type; all may be null.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageImageAssetModel(
    val renvoriaImage: DiscoverPageImageAssetRenvoriaImageModel?,
    val metadata: DiscoverPageImageAssetMetadataModel?,
    val mimeType: String?
)
