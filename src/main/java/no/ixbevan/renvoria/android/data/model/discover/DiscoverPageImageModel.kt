/*
 * Groups an image's asset, hotspot and crop, each nullable, so any part may be absent.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageImageModel(
    val asset: DiscoverPageImageAssetModel?,
    val hotspot: DiscoverPageImageHotspotModel?,
    val crop: DiscoverPageImageCropModel?
)
