/*
 * Holds an optional x and y point marking an image hotspot.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageImageHotspotModel(
    val x: Float?,
    val y: Float?
)
