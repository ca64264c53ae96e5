/*
 * Nullable width and height of a hero image asset; either may be absent.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageHeroImageAssetDimensionsModel(
    val width: Int?,
    val height: Int?
)
