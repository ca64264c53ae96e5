/*
 * Crop edges of a hero image as four nullable floats, one per side.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageHeroImageCropModel(
    val left: Float?,
    val top: Float?,
    val right: Float?,
    val bottom: Float?
)
