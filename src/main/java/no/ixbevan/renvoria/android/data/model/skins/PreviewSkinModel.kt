/*
 * Pairs a phone image and a tablet image for one skin preview.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep

@Keep
data class PreviewSkinModel(
    val phoneImage: String?,
    val tabletImage: String?,
)
