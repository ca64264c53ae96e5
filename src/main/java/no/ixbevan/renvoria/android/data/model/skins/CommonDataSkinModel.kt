/*
 * Holds shared skin strings plus an optional list of phone and tablet previews.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep

@Keep
data class CommonDataSkinModel(
    val logo: String?,
    val primary: String?,
    val thumbnail: String?,
    val previews: List<PreviewSkinModel>?,
)
