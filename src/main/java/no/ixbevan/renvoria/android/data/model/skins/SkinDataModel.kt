/*
 * Bundles one skin's names, including a string-keyed map of names and a pack name, with its colors
 * and themes models; every field is nullable.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep

@Keep
data class SkinDataModel(
    val name: String?,
    val uniqueName: String?,
    val names: Map<String, String>?,
    val skinPackName: String?,
    val colors: CommonDataSkinModel?,
    val themes: ThemeSkinModel?
)
