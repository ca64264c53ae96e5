/*
 * Holds one hero image as three nullable parts (asset, hotspot and crop); @Keep stops code
 * shrinking from removing or renaming it.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageHeroImageModel(
    val asset: DiscoverPageHeroImageAssetModel?,
    val hotspot: DiscoverPageHeroImageHotspotModel?,
    val crop: DiscoverPageHeroImageCropModel?
)
