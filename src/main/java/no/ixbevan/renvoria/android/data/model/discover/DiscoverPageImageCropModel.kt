/*
 * Holds four nullable crop edges for an image, as floats.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageImageCropModel(
    val left: Float?,
    val top: Float?,
    val right: Float?,
    val bottom: Float?
)
