/*
 * Hero image hotspot point given as nullable x and y floats.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageHeroImageHotspotModel(
    val x: Float?,
    val y: Float?
)
