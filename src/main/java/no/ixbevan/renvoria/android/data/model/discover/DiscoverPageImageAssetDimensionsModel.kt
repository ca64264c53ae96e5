/*
 * Holds an image's pixel width and height, each possibly absent.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageImageAssetDimensionsModel(
    val width: Int?,
    val height: Int?
)
